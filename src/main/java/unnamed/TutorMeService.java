/*
 * Declares the asynchronous request API for the signed-in tutor: every method returns nothing and
 * takes a from object, and the outcome arrives later as one of the nested event classes or a
 * TutorError carrying the same from. Each result class passes from to BaseEvent and keeps its
 * payload in a public final field without copying or checking it, so subscribers get exactly the
 * object the implementation handed over. Several payload types are shared by two classes, one for
 * a fetch and one for a save or for a different request, so subscribers pick the request by event
 * class rather than by payload type. TutorError tells failed requests apart by an integer code
 * instead of by class.
 */
package unnamed;

import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.AssessableTutorSubject;
import com.obvono.common.data.AssignmentBonus;
import com.obvono.common.data.AvailabilityUpdateRequest;
import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.common.data.DesiredPlacement;
import com.obvono.common.data.EmergencyContactUpdateRequest;
import com.obvono.common.data.NotificationSettingsResponse;
import com.obvono.common.data.NotificationSettingsUpdateRequest;
import com.obvono.common.data.NotificationTimesResponse;
import com.obvono.common.data.NotificationTimesUpdateRequest;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.Score;
import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorCompany;
import com.obvono.common.data.TutorCompanyUpdateRequest;
import com.obvono.common.data.TutorEmergencyContact;
import com.obvono.common.data.TutorLedgersResponse;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPeriod;
import com.obvono.common.data.TutorRateType;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsUpdateRequest;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.TutoringSessionCreateRequest;
import com.obvono.common.data.TutoringSessionUpdateRequest;
import com.obvono.common.data.TutoringType;

import java.util.List;

/**
 * The signed-in tutor's side of the backend. Each request answers with one of the results below,
 * or a {@link TutorError}, tagged with the caller's from object.
 */
public interface TutorMeService {

    /**
     * Answers with TutorAppointmentsResult; failures are typed by HTTP status, so any non-401
     * failure arrives as type 3 rather than a request-specific type.
     */
    void loadTutorAppointments(Object from);

    /**
     * Answers with exactly one TutorMeResult once the requested addresses, phones and settings are
     * attached to the tutor; a failure at any step arrives as type 1 and no TutorMeResult follows.
     */
    void loadTutorMe(Object from, boolean includeOnline, boolean includeAddresses, boolean includePhones, boolean includeSettings);

    /**
     * Answers with AppointmentListResult, which carries the same element type as
     * TutorAppointmentsResult but answers only this request; failures are type 30.
     */
    void loadAppointments(Object from);

    /**
     * Answers with TutorSessionsResult, not SessionsListResult, which keeps these results apart
     * from the per-class loadSessions results.
     */
    void loadTutorSessions(Object from);

    /**
     * Answers with TutorSessionListResult; failures are type 29, or 6 and 36 for unauthorized and
     * needs-update answers.
     */
    void loadOnlineAppointments(Object from, OnlineAppointmentsRequest request);

    /**
     * Answers with GroupListResult; failures are type 12.
     */
    void loadGroups(Object from);

    /**
     * The query is forwarded to the API unchanged; answers with TutorClientsResult, and failures
     * are type 13.
     */
    void loadClients(Object from, String query);

    /**
     * Answers with TutorTypesResult; failures are type 5.
     */
    void loadTutorTypes(Object from, Long clientId);

    /**
     * Every rate type in the RateTypesResult has tutorStudentId set to this argument before it is
     * posted; failures are type 22.
     */
    void loadRateTypes(Object from, long tutorStudentId);

    /**
     * Answers with LedgersResult holding the whole ledgers response; failures are type 4.
     */
    void loadLedgers(Object from, Long clientId);

    /**
     * Answers with StudentSubjectsResult, whose clients have each student's subjects deduplicated
     * by subject id; failures are type 2.
     */
    void loadStudentSubjects(Object from);

    /**
     * Answers with AvailabilityListResult; failures are type 32.
     */
    void loadAvailability(Object from, String availabilityArea);

    /**
     * Answers with AvailabilityResult rather than AvailabilityListResult, so a save can be told
     * from a load; failures are type 14.
     */
    void updateAvailability(Object from, AvailabilityUpdateRequest body);

    /**
     * Answers with SessionResult; failures are type 19.
     */
    void createSession(Object from, TutoringSessionCreateRequest body);

    /**
     * Answers with SessionUpdateResult; failures are type 20.
     */
    void updateSession(Object from, TutoringSessionUpdateRequest body);

    /**
     * Answers with the payload-free SessionDeleteResult; failures are type 21.
     */
    void deleteSession(Object from, long sessionId);

    /**
     * Answers with SessionsListResult for the given class id; failures are type 28.
     */
    void loadSessions(Object from, long classId);

    /**
     * Answers with CompanyResult; failures are type 8.
     */
    void updateCompany(Object from, TutorCompanyUpdateRequest body);

    /**
     * Answers with SettingsResult; failures are type 7.
     */
    void updateSettings(Object from, TutorSettingsUpdateRequest body);

    /**
     * Answers with EmergencyContactUpdateResult, not EmergencyContactResult; failures are type 11.
     */
    void updateEmergencyContact(Object from, EmergencyContactUpdateRequest body);

    /**
     * Answers with NotificationSettingsResult; failures are type 16.
     */
    void loadNotificationSettings(Object from);

    /**
     * Answers with NotificationSettingsUpdateResult; failures are type 9.
     */
    void updateNotificationSettings(Object from, NotificationSettingsUpdateRequest body);

    /**
     * Answers with NotificationTimesResult; failures are type 33.
     */
    void loadNotificationTimes(Object from);

    /**
     * Answers with NotificationTimesUpdateResult; failures are type 34.
     */
    void updateNotificationTimes(Object from, NotificationTimesUpdateRequest body);

    /**
     * Answers with PersonalStatementResult holding just the text; failures are type 17.
     */
    void loadPersonalStatement(Object from);

    /**
     * Answers with PersonalStatementUpdateResult holding the saved text; failures are type 10.
     */
    void updatePersonalStatement(Object from, String statement);

    /**
     * Answers with EmergencyContactResult; failures are type 18.
     */
    void loadEmergencyContact(Object from);

    /**
     * someId is passed to the desired placement lookup as given; answers with
     * DesiredPlacementResult, and failures are type 35.
     */
    void loadDesiredPlacement(Object from, long someId);

    /**
     * Answers with TutorActiveSessionResult.
     */
    void loadActiveSession(Object from);

    /**
     * Answers with TutorPeriodsLoadedEvent; failures are type 23.
     */
    void requestTutorPeriods(Object from);

    /**
     * Answers with AssignmentBonusesEvent; failures are type 24.
     */
    void fetchAssignmentBonuses(Object from, long tutorStudentId);

    /**
     * Answers with ScoresResultEvent; failures are type 25.
     */
    void requestScores(Object from);

    /**
     * Answers with SubjectsLoadedEvent; failures are type 26.
     */
    void loadTutorSubjects(Object from);

    /**
     * The ids are sent as given, and the answer is the subject list as the backend returns it
     * after the save, in SubjectsUpdatedEvent; failures are type 27.
     */
    void saveSubjects(Object from, long[] subjectIds);

    /**
     * Posted once per loadTutorMe call, after every requested part has been attached to the same
     * TutorMe object.
     */
    class TutorMeResult extends BaseEvent {
        public final TutorMe tutorMe;

        public TutorMeResult(Object from, TutorMe tutorMe) {
            super(from);
            this.tutorMe = tutorMe;
        }
    }

    /**
     * Posted only by loadTutorAppointments, whose error path differs from loadAppointments even
     * though both carry appointment lists.
     */
    class TutorAppointmentsResult extends BaseEvent {
        public final List<TutoringAppointment> appointments;

        public TutorAppointmentsResult(Object from, List<TutoringAppointment> appointments) {
            super(from);
            this.appointments = appointments;
        }
    }

    class AppointmentListResult extends BaseEvent {
        public final List<TutoringAppointment> appointments;

        public AppointmentListResult(Object from, List<TutoringAppointment> appointments) {
            super(from);
            this.appointments = appointments;
        }
    }

    /**
     * Answers the load that passes no class id, while SessionsListResult answers the per-class
     * load.
     */
    class TutorSessionsResult extends BaseEvent {
        public final List<TutoringSession> tutoringSessionList;

        public TutorSessionsResult(Object from, List<TutoringSession> tutoringSessionList) {
            super(from);
            this.tutoringSessionList = tutoringSessionList;
        }
    }

    class SessionsListResult extends BaseEvent {
        public final List<TutoringSession> tutoringSessionList;

        public SessionsListResult(Object from, List<TutoringSession> tutoringSessionList) {
            super(from);
            this.tutoringSessionList = tutoringSessionList;
        }
    }

    /**
     * Holds the online search results after TutoringAppointmentHelper.wrapAll has turned each one
     * into a SessionAppointmentInfo.
     */
    class TutorSessionListResult extends BaseEvent {
        public final List<SessionAppointmentInfo> sessionAppointmentInfoList;

        public TutorSessionListResult(Object from, List<SessionAppointmentInfo> sessionAppointmentInfoList) {
            super(from);
            this.sessionAppointmentInfoList = sessionAppointmentInfoList;
        }
    }

    /**
     * One of three classes carrying List<TutorClient>; each is posted by a different request, so
     * subscribers must listen for the class that matches their call.
     */
    class TutorClientsResult extends BaseEvent {
        public final List<TutorClient> tutorClients;

        public TutorClientsResult(Object from, List<TutorClient> tutorClients) {
            super(from);
            this.tutorClients = tutorClients;
        }
    }

    class GroupListResult extends BaseEvent {
        public final List<TutorClient> tutorClients;

        public GroupListResult(Object from, List<TutorClient> tutorClients) {
            super(from);
            this.tutorClients = tutorClients;
        }
    }

    /**
     * The clients here have been changed in place: a student whose subjects held repeated ids gets
     * a new list with one subject per id.
     */
    class StudentSubjectsResult extends BaseEvent {
        public final List<TutorClient> tutorClients;

        public StudentSubjectsResult(Object from, List<TutorClient> tutorClients) {
            super(from);
            this.tutorClients = tutorClients;
        }
    }

    class TutorTypesResult extends BaseEvent {
        public final List<TutoringType> tutoringTypes;

        public TutorTypesResult(Object from, List<TutoringType> tutoringTypes) {
            super(from);
            this.tutoringTypes = tutoringTypes;
        }
    }

    /**
     * Each rate type arrives already stamped with the tutor student id that was requested.
     */
    class RateTypesResult extends BaseEvent {
        public final List<TutorRateType> tutorRateTypes;

        public RateTypesResult(Object from, List<TutorRateType> tutorRateTypes) {
            super(from);
            this.tutorRateTypes = tutorRateTypes;
        }
    }

    class LedgersResult extends BaseEvent {
        public final TutorLedgersResponse tutorLedgersResponse;

        public LedgersResult(Object from, TutorLedgersResponse tutorLedgersResponse) {
            super(from);
            this.tutorLedgersResponse = tutorLedgersResponse;
        }
    }

    /** The loaded availability. */
    class AvailabilityListResult extends BaseEvent {
        public final List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList;

        public AvailabilityListResult(Object from, List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList) {
            super(from);
            this.dayOfWeekTimePeriodList = dayOfWeekTimePeriodList;
        }
    }

    /** The availability as saved. */
    class AvailabilityResult extends BaseEvent {
        public final List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList;

        public AvailabilityResult(Object from, List<DayOfWeekTimePeriod> dayOfWeekTimePeriodList) {
            super(from);
            this.dayOfWeekTimePeriodList = dayOfWeekTimePeriodList;
        }
    }

    /**
     * Answers a create, while SessionUpdateResult answers an update, although both carry a
     * TutoringSession.
     */
    class SessionResult extends BaseEvent {
        public final TutoringSession tutoringSession;

        public SessionResult(Object from, TutoringSession tutoringSession) {
            super(from);
            this.tutoringSession = tutoringSession;
        }
    }

    class SessionUpdateResult extends BaseEvent {
        public final TutoringSession tutoringSession;

        public SessionUpdateResult(Object from, TutoringSession tutoringSession) {
            super(from);
            this.tutoringSession = tutoringSession;
        }
    }

    /**
     * Carries only from, because the delete response is not passed on.
     */
    class SessionDeleteResult extends BaseEvent {
        public SessionDeleteResult(Object from) {
            super(from);
        }
    }

    class CompanyResult extends BaseEvent {
        public final TutorCompany tutorCompany;

        public CompanyResult(Object from, TutorCompany tutorCompany) {
            super(from);
            this.tutorCompany = tutorCompany;
        }
    }

    class SettingsResult extends BaseEvent {
        public final TutorSettings tutorSettings;

        public SettingsResult(Object from, TutorSettings tutorSettings) {
            super(from);
            this.tutorSettings = tutorSettings;
        }
    }

    /**
     * Answers the load, while EmergencyContactUpdateResult answers the save of the same contact
     * type.
     */
    class EmergencyContactResult extends BaseEvent {
        public final TutorEmergencyContact emergencyContact;

        public EmergencyContactResult(Object from, TutorEmergencyContact emergencyContact) {
            super(from);
            this.emergencyContact = emergencyContact;
        }
    }

    class EmergencyContactUpdateResult extends BaseEvent {
        public final TutorEmergencyContact tutorEmergencyContact;

        public EmergencyContactUpdateResult(Object from, TutorEmergencyContact tutorEmergencyContact) {
            super(from);
            this.tutorEmergencyContact = tutorEmergencyContact;
        }
    }

    class NotificationSettingsResult extends BaseEvent {
        public final NotificationSettingsResponse notificationSettingsResponse;

        public NotificationSettingsResult(Object from, NotificationSettingsResponse notificationSettingsResponse) {
            super(from);
            this.notificationSettingsResponse = notificationSettingsResponse;
        }
    }

    class NotificationSettingsUpdateResult extends BaseEvent {
        public final NotificationSettingsResponse notificationSettingsResponse;

        public NotificationSettingsUpdateResult(Object from, NotificationSettingsResponse notificationSettingsResponse) {
            super(from);
            this.notificationSettingsResponse = notificationSettingsResponse;
        }
    }

    class NotificationTimesResult extends BaseEvent {
        public final NotificationTimesResponse notificationTimesResponse;

        public NotificationTimesResult(Object from, NotificationTimesResponse notificationTimesResponse) {
            super(from);
            this.notificationTimesResponse = notificationTimesResponse;
        }
    }

    class NotificationTimesUpdateResult extends BaseEvent {
        public final NotificationTimesResponse notificationTimesResponse;

        public NotificationTimesUpdateResult(Object from, NotificationTimesResponse notificationTimesResponse) {
            super(from);
            this.notificationTimesResponse = notificationTimesResponse;
        }
    }

    /**
     * Holds the text taken from the response wrapper, not the wrapper itself.
     */
    class PersonalStatementResult extends BaseEvent {
        public final String personalStatement;

        public PersonalStatementResult(Object from, String personalStatement) {
            super(from);
            this.personalStatement = personalStatement;
        }
    }

    class PersonalStatementUpdateResult extends BaseEvent {
        public final String personalStatement;

        public PersonalStatementUpdateResult(Object from, String personalStatement) {
            super(from);
            this.personalStatement = personalStatement;
        }
    }

    class DesiredPlacementResult extends BaseEvent {
        public final DesiredPlacement desiredPlacement;

        public DesiredPlacementResult(Object from, DesiredPlacement desiredPlacement) {
            super(from);
            this.desiredPlacement = desiredPlacement;
        }
    }

    /**
     * Holds the whole active session response; a failed request arrives instead as TutorError type
     * 37.
     */
    class TutorActiveSessionResult extends BaseEvent {
        public final ActiveSessionResponse activeSessionResponse;

        public TutorActiveSessionResult(Object from, ActiveSessionResponse activeSessionResponse) {
            super(from);
            this.activeSessionResponse = activeSessionResponse;
        }
    }

    class TutorPeriodsLoadedEvent extends BaseEvent {
        public final List<TutorPeriod> tutorPeriodList;

        public TutorPeriodsLoadedEvent(Object from, List<TutorPeriod> tutorPeriodList) {
            super(from);
            this.tutorPeriodList = tutorPeriodList;
        }
    }

    class AssignmentBonusesEvent extends BaseEvent {
        public final List<AssignmentBonus> assignmentBonuses;

        public AssignmentBonusesEvent(Object from, List<AssignmentBonus> assignmentBonuses) {
            super(from);
            this.assignmentBonuses = assignmentBonuses;
        }
    }

    class ScoresResultEvent extends BaseEvent {
        public final List<Score> scores;

        public ScoresResultEvent(Object from, List<Score> scores) {
            super(from);
            this.scores = scores;
        }
    }

    class SubjectsLoadedEvent extends BaseEvent {
        public final List<AssessableTutorSubject> tutorSubjects;

        public SubjectsLoadedEvent(Object from, List<AssessableTutorSubject> tutorSubjects) {
            super(from);
            this.tutorSubjects = tutorSubjects;
        }
    }

    /**
     * Answers saveSubjects, while SubjectsLoadedEvent answers the plain load of the same subject
     * type.
     */
    class SubjectsUpdatedEvent extends BaseEvent {
        public final List<AssessableTutorSubject> tutorSubjects;

        public SubjectsUpdatedEvent(Object from, List<AssessableTutorSubject> tutorSubjects) {
            super(from);
            this.tutorSubjects = tutorSubjects;
        }
    }

    /**
     * errorCode is the request type that failed (1 tutor, 4 ledgers, ...), 6 for an unauthorized
     * answer, 36 when the backend wants a newer app, 37 when the active session request failed.
     */
    class TutorError extends ServiceError {
        /**
         * The code and message are handed to ServiceError unchanged, so subscribers read the
         * errorCode field that isUnauthorized tests.
         */
        public TutorError(Object from, int errorCode, String message) {
            super(from, errorCode, message);
        }

        @Override
        public boolean isUnauthorized() {
            // Every unauthorized path in the implementation posts code 6, so this is the one test
            // subscribers need for an expired sign-in, whatever request failed.
            return errorCode == 6;
        }
    }
}
