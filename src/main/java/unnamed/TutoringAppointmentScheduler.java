/*
 * resolveAppointment returns nothing. The answer arrives later on the event bus as one of the two
 * event types below, with the initiator passed in as its sender, so a caller subscribes to both
 * and matches on the sender.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;

/**
 * Resolves which tutoring appointment a screen shows (syncing the schedule first where the
 * appointment is not known yet): the answer is an AppointmentScheduledEvent, or an
 * AppointmentSchedulingErrorEvent with one of these codes.
 */
public interface TutoringAppointmentScheduler {
    /**
     * Codes 1 to 6 identify scheduling failures carried by AppointmentSchedulingErrorEvent.
     */
    int ERROR_CODE_SCHEDULE_SERVICE = 1;
    /**
     * Codes 2 and 3 separate lookup failures by the call that failed: the series lookup or the
     * single appointment lookup.
     */
    int ERROR_CODE_SCHEDULE_SERVICE_SERIES_LOOKUP = 2;
    int ERROR_CODE_SCHEDULE_SERVICE_APPOINTMENT_LOOKUP = 3;
    int ERROR_CODE_SYNC_FAILED = 4;
    int ERROR_CODE_UNAUTHORIZED = 5;
    int ERROR_CODE_SYNC_ALREADY_IN_PROGRESS = 6;

    /**
     * initiator is only carried through to the answering event; principal and the id select what
     * is looked up and synced.
     */
    void resolveAppointment(Object initiator, Principal principal, long tutoringAppointmentId);

    class AppointmentScheduledEvent extends BaseEvent {
        public final TutoringAppointment tutoringAppointment;

        public AppointmentScheduledEvent(Object sender, TutoringAppointment tutoringAppointment) {
            super(sender);
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    /**
     * Marks an absent identifier, such as a series id.
     */
    long NO_ID = -1;

    class AppointmentSchedulingErrorEvent extends ServiceError {
        public AppointmentSchedulingErrorEvent(Object sender, int errorCode, String errorMessage) {
            super(sender, errorCode, errorMessage);
        }

        @Override
        public boolean isUnauthorized() {
            // Only code 5 counts as unauthorized; every other code, including a failed sync (4),
            // reports false.
            return this.errorCode == ERROR_CODE_UNAUTHORIZED;
        }
    }
}
