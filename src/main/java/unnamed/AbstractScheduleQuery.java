/*
 * Declares a schedule request base on ApiRequest whose subclasses build appointment and
 * availability slots from a start time in milliseconds and a flag; the deprecated legacy update
 * throws unless overridden.
 */
package unnamed;

public abstract class AbstractScheduleQuery extends ApiRequest {

    public AbstractScheduleQuery() {
        super();
    }

    public abstract ScheduleSlots buildAppointmentSlots(long startTimeMillis, boolean startAtEndOfNow);

    public abstract ScheduleSlots buildAvailabilitySlots(long startTimeMillis, boolean appliesToInstantMess);

    @Deprecated
    public void applyLegacyUpdate(long startTime, int interval, int duration, int[] weekAvailability) {
        throw new IllegalStateException("Not implemented");
    }

    @Deprecated
    public AbstractScheduleQuery(String name) {
        super(name);
    }
}
