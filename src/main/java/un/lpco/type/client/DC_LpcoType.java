/*
 * Client document for the type table; it adds nothing to what it inherits.
 */
package un.lpco.type.client;

import so.kernel.client.ClientDocument;

import un.lpco.type.C_LpcoType;

public class DC_LpcoType extends ClientDocument implements C_LpcoType {

}
