/*
 * Declares the contract of an appointment service: operations to create, update, delete, confirm,
 * decline, cancel, rate and look up tutoring appointments, plus assignment, reminder and
 * busy-state loading. The same interface holds the event classes that carry those results and the
 * integer error codes that ErrorEvent reports. Each event class extends BaseEvent and keeps its
 * payload in public final fields set once in its constructor. Some events pass a source object up
 * to BaseEvent and others use its no-argument constructor. Most operations return void, so their
 * results are not returned to the caller directly.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentBusy;
import com.obvono.common.data.TutoringAppointmentCreateRequest;
import com.obvono.common.data.TutoringAppointmentUpdateRequest;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.util.TutoringAppointmentUtil;

import java.util.Calendar;
import java.util.List;

public interface AppointmentService2 {
    /**
     * The error codes are distinct integers between 1 and 18, and no constant takes the value 2;
     * the order of declaration does not follow the numeric order, so look up a code by name rather
     * than by position.
     */
    public static final int ERROR_CODE_CREATE_APPOINTMENT = 6;
    public static final int ERROR_CODE_DELETE_APPOINTMENT = 8;
    public static final int ERROR_CODE_GET_APPOINTMENTS_BY_ID = 4;
    public static final int ERROR_CODE_GET_APPOINTMENTS_BY_SERIES_ID = 11;
    public static final int ERROR_CODE_GET_APPOINTMENTS_FOR_CALENDAR = 3;
    public static final int ERROR_CODE_GET_APPOINTMENTS_FOR_REMINDER = 10;
    public static final int ERROR_CODE_GET_ASSIGNMENTS = 5;
    public static final int ERROR_CODE_GET_ASSIGNMENTS_FROM_API = 17;
    public static final int ERROR_CODE_GET_BUSY_STATE = 18;
    public static final int ERROR_CODE_GET_TUTORING_APPOINTMENT_BY_ID_FROM_API = 16;
    public static final int ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND = 9;
    public static final int ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND_CONFIRM = 12;
    public static final int ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND_DECLINE = 13;
    public static final int ERROR_CODE_POST_TUTORING_APPOINTMENT_RESPOND_DECLINE_ACKNOWLEDGE = 14;
    public static final int ERROR_CODE_PUT_TUTORING_APPOINTMENT_CLIENT_RATING = 15;
    public static final int ERROR_CODE_UNAUTHORIZED = 1;
    public static final int ERROR_CODE_UPDATE_APPOINTMENT = 7;

    /**
     * Uses BaseEvent's no-argument constructor, so unlike AppointmentLoadedEvent it records no
     * source object, only the appointment.
     */
    public static class AppointmentEvent extends BaseEvent {
        public final TutoringAppointment tutoringAppointment;

        public AppointmentEvent(TutoringAppointment tutoringAppointment) {
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    /**
     * Passes the source object up to BaseEvent before storing the appointment, so listeners can
     * tell which request this load answers.
     */
    public static class AppointmentLoadedEvent extends BaseEvent {
        public final TutoringAppointment tutoringAppointment;

        public AppointmentLoadedEvent(Object obj, TutoringAppointment tutoringAppointment) {
            super(obj);
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    public static class AssignmentsEvent extends BaseEvent {
        public final List<TutoringAssignment> assignments;

        /**
         * Stores the caller's list reference as it is, without copying it, so later changes to
         * that list show through this event.
         */
        public AssignmentsEvent(Object obj, List<TutoringAssignment> list) {
            super(obj);
            this.assignments = list;
        }
    }

    /**
     * Has the same shape as AssignmentsEvent; the two differ only by class, so code that handles
     * them must tell them apart by type.
     */
    public static class AssignmentsListEvent extends BaseEvent {
        public final List<TutoringAssignment> assignments;

        public AssignmentsListEvent(Object obj, List<TutoringAssignment> list) {
            super(obj);
            this.assignments = list;
        }
    }

    public static class BusyListEvent extends BaseEvent {
        public final List<TutoringAppointmentBusy> busyList;

        /**
         * Keeps the caller's busy list by reference, the same way the assignment events keep
         * theirs.
         */
        public BusyListEvent(Object obj, List<TutoringAppointmentBusy> list) {
            super(obj);
            this.busyList = list;
        }
    }

    /**
     * Carries no payload; its meaning lies only in its type, as with EmptyEvent.
     */
    public static class ClearEvent extends BaseEvent {
    }

    public static class CreatedEvent extends BaseEvent {
        public final TutoringAppointment tutoringAppointment;

        public CreatedEvent(TutoringAppointment tutoringAppointment) {
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    public static class EmptyEvent extends BaseEvent {
    }

    public static class ErrorEvent extends ServiceError {
        public ErrorEvent(Object obj, int i, String str) {
            super(obj, i, str);
        }

        /**
         * Returns true only when errorCode, set through ServiceError's constructor, equals 1
         * (ERROR_CODE_UNAUTHORIZED); an event built with any other code, such as 7, returns false.
         */
        @Override
        public boolean isUnauthorized() {
            return this.errorCode == ERROR_CODE_UNAUTHORIZED;
        }
    }

    public static class ReminderEvent extends BaseEvent {
        /**
         * Wraps a single AppointmentResult, unlike the list-carrying events.
         */
        public final AppointmentResult reminder;

        public ReminderEvent(Object obj, AppointmentResult appointmentResult) {
            super(obj);
            this.reminder = appointmentResult;
        }
    }

    public static class RespondRequestEvent extends BaseEvent {
        public final long requestStudentUserId;
        public final TutoringAppointmentUtil.Response requestResponse;
        public final long requestTutoringAppointmentId;

        /**
         * The parameters come in the same order as the last three of respondToRequest (appointment
         * id, student user id, response), while the fields are declared in a different order. No
         * source object is passed to BaseEvent.
         */
        public RespondRequestEvent(long tutoringAppointmentId, long studentUserId, TutoringAppointmentUtil.Response response) {
            this.requestTutoringAppointmentId = tutoringAppointmentId;
            this.requestStudentUserId = studentUserId;
            this.requestResponse = response;
        }
    }

    public static class ScheduleInfoEvent extends BaseEvent {
        public final UpcomingAppointment scheduleInfo;

        public ScheduleInfoEvent(Object obj, UpcomingAppointment upcomingAppointment) {
            super(obj);
            this.scheduleInfo = upcomingAppointment;
        }
    }

    /**
     * Plural counterpart of ScheduleInfoEvent; it holds the caller's list reference without
     * copying it.
     */
    public static class ScheduleInfosEvent extends BaseEvent {
        public final List<UpcomingAppointment> scheduleInfos;

        public ScheduleInfosEvent(Object obj, List<UpcomingAppointment> list) {
            super(obj);
            this.scheduleInfos = list;
        }
    }

    public static class UpdatedEvent extends BaseEvent {
        public final TutoringAppointment tutoringAppointment;

        public UpdatedEvent(TutoringAppointment tutoringAppointment) {
            this.tutoringAppointment = tutoringAppointment;
        }
    }

    void cancelAppointment(long appointmentId);

    void confirmAppointment(long appointmentId);

    void createAppointment(TutoringAppointmentCreateRequest tutoringAppointmentCreateRequest);

    void declineAppointment(long appointmentId);

    /**
     * Takes a series id, while cancel, confirm and decline each take the id of a single
     * appointment.
     */
    void deleteAppointment(long appointmentSeriesId);

    void deliverResult(Object obj);

    /**
     * Takes a boxed Long, while getAppointmentById takes a primitive long.
     */
    TutoringAppointment getAppointmentFromApi(Long appointmentId);

    TutoringAppointment getAppointmentById(long appointmentId);

    void getAppointmentsBySeriesId(Principal principal, long seriesId);

    void getAppointmentsForCalendar(Object obj, long userId, Calendar calendar, Calendar calendar2);

    void getAppointmentsForRange(Object obj, long userId, Calendar calendar, Calendar calendar2);

    TutoringAppointment getCurrentAppointment();

    void rateAppointment(long appointmentId, boolean rating);

    /**
     * The last three arguments match the constructor order of RespondRequestEvent; role is the
     * extra input that event does not record.
     */
    void respondToRequest(PrincipalService.PartyRole role, long tutoringAppointmentId, long studentUserId, TutoringAppointmentUtil.Response response);

    void updateAppointment(TutoringAppointmentUpdateRequest tutoringAppointmentUpdateRequest);

    void fetchAssignments(Principal principal);

    void loadNextReminder(Principal principal);

    void loadBusyState(Object obj, Principal principal);

    void refresh();

    void handleFailure(long id, int errorCode, String message, boolean flag);

    TutoringAppointment saveAppointment(TutoringAppointment tutoringAppointment);

    String formatDate(Calendar calendar);

    List<TutoringAppointment> getAppointmentsBetween(long start, long end);
}
