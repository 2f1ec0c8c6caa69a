package un.lpco.schedule;

/**
 * Marker of the module's classes.
 */
public interface C_LpcoSchedule {
}
