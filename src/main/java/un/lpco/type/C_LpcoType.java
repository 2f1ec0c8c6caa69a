package un.lpco.type;

/**
 * Marker of the module's classes.
 */
public interface C_LpcoType {
}
