// Stand-in for the desktop framework's document marker (so.kernel.core.interfaces.DocumentInterface).
package so.kernel.core.interfaces;

public interface DocumentInterface {
}
