package un.lpco.writeoff;

/**
 * Marker of the module's classes.
 */
public interface C_LpcoWriteoff {
}
