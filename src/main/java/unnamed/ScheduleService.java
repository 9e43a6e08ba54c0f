package unnamed;

/**
 * The schedule service the screens are given: the tutoring appointment contract of
 * {@link AppointmentService2}, implemented by {@link AppointmentService}.
 */
public interface ScheduleService extends AppointmentService2 {
}
