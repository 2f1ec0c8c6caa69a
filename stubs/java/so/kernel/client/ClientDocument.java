// Stand-in for the desktop framework's client-rules base (so.kernel.client.ClientDocument).
package so.kernel.client;

public class ClientDocument {
}
