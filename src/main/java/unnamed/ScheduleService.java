package unnamed;

import com.obvono.common.data.TutoringAppointment;

/**
 * Error codes and types used when scheduling tutoring appointments.
 */
public interface ScheduleService {
    /**
     * Codes 1 to 6 identify scheduling failures carried by ScheduleServiceException.
     */
    int ERROR_CODE_SCHEDULE_SERVICE = 1;
    int ERROR_CODE_SCHEDULE_SERVICE_SERIES_LOOKUP = 2;
    int ERROR_CODE_SCHEDULE_SERVICE_APPOINTMENT_LOOKUP = 3;
    int ERROR_CODE_SYNC_FAILED = 4;
    int ERROR_CODE_UNAUTHORIZED = 5;
    int ERROR_CODE_SYNC_ALREADY_IN_PROGRESS = 6;

    void onResult(Object tutoringAppointment, Principal appointmentClient, long seriesId);

    class AppointmentScheduleException extends BaseActivityComponent {
        public final TutoringAppointment tutoringAppointment;

        public AppointmentScheduleException(Object sender, TutoringAppointment tutoringAppointment) {
            super(sender);
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    /**
     * Marks an absent identifier, such as a series id.
     */
    long NO_ID = -1;

    class ScheduleServiceException extends ServiceError {
        public ScheduleServiceException(Object sender, int errorCode, String errorMessage) {
            super(sender, errorCode, errorMessage);
        }

        @Override
        public boolean isUnauthorized() {
            return this.errorCode == ERROR_CODE_UNAUTHORIZED;
        }
    }
}
