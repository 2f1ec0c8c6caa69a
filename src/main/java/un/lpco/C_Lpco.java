package un.lpco;

/**
 * Marker of the module's classes.
 */
public interface C_Lpco {
}
