/*
 * Carries out the service by calling TutorApi once per request with a success lambda and an error
 * callback; each success lambda hands the payload to a post helper that wraps it in the matching
 * result event and posts it on the event bus. The only state is the three final fields set in the
 * constructor, shared by every request. Errors go through one of three paths: errorCallback, which
 * takes a per-request type, and two status-code mappers for the appointments and online search
 * loads. loadTutorMe alone runs several calls in sequence, each callback attaching one part to the
 * same TutorMe before starting the next call or posting.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.Address;
import com.obvono.common.data.AvailabilityUpdateRequest;
import com.obvono.common.data.DesiredPlacement;
import com.obvono.common.data.EmergencyContactUpdateRequest;
import com.obvono.common.data.NotificationSettingsResponse;
import com.obvono.common.data.NotificationSettingsUpdateRequest;
import com.obvono.common.data.NotificationTimesResponse;
import com.obvono.common.data.NotificationTimesUpdateRequest;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.Phone;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorCompany;
import com.obvono.common.data.TutorCompanyUpdateRequest;
import com.obvono.common.data.TutorEmergencyContact;
import com.obvono.common.data.TutorLedgersResponse;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPersonalStatement;
import com.obvono.common.data.TutorPhone;
import com.obvono.common.data.TutorRateType;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsUpdateRequest;
import com.obvono.common.data.TutorStudentSubject;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.TutoringSessionCreateRequest;
import com.obvono.common.data.TutoringSessionDeleteResponse;
import com.obvono.common.data.TutoringSessionUpdateRequest;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs each API request and reports every outcome as an event on the bus, tagged with the caller's
 * from object so subscribers can tell whose request it answers.
 */
public class TutorMeServiceImpl implements TutorMeService {

    /**
     * Every success and error event is posted to this single bus; nothing is returned to callers
     * directly.
     */
    private final EventBus eventBus;
    private final TutorApi api;
    /**
     * Replaces the backend's message on every unauthorized event, so every 401 reaches subscribers
     * with the same text.
     */
    private final String unauthorizedErrorMessage;

    /**
     * All three values are stored as given and are never reassigned.
     */
    public TutorMeServiceImpl(EventBus eventBus, TutorApi apiClient, String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = apiClient;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    @Override
    public void loadTutorAppointments(Object from) {
        // This is the only load whose failures go through the status-code callback, so a 401
        // becomes error type 6 and every other failure becomes type 3.
        api.getTutoringAppointments(list -> postTutorLists(from, list), unauthorizedCallback(from));
    }

    @Override
    public void loadTutorMe(Object from, boolean includeOnline, boolean includeAddresses, boolean includePhones, boolean includeSettings) {
        // Each optional part is fetched one after another, in the fixed order addresses, phones,
        // settings, and a single TutorMeResult is posted only after the last requested part has
        // been attached.
        api.getTutorMe(tutor -> loadTutorMeChain(includeAddresses, includePhones, from, includeSettings, tutor), errorCallback(from, 1));
    }

    @Override
    public void loadAppointments(Object from) {
        api.getAppointments(list -> postAppointmentList(from, list), errorCallback(from, 30));
    }

    @Override
    public void loadTutorSessions(Object from) {
        // Passes null where loadSessions passes a class id, and posts a different result class so
        // the two lists stay separate.
        api.getTutoringSessions(null, list -> postTutorSessionList(from, list), errorCallback(from, 31));
    }

    @Override
    public void loadOnlineAppointments(Object from, OnlineAppointmentsRequest request) {
        // Uses its own error mapping: 401 becomes type 6, 426 becomes type 36 and every other code
        // becomes type 29.
        api.searchOnlineAppointments(request, data -> postOnlineAppointments(from, data), (code, msg) -> postOnlineAppointmentError(from, code, msg));
    }

    @Override
    public void loadGroups(Object from) {
        api.getGroups(list -> postGroupList(from, list), errorCallback(from, 12));
    }

    @Override
    public void loadClients(Object from, String query) {
        // The result goes out through postClientsOrLists as TutorClientsResult.
        api.getClients(query, list -> postClientsOrLists(from, list), errorCallback(from, 13));
    }

    @Override
    public void loadTutorTypes(Object from, Long clientId) {
        // clientId is forwarded as given, null included.
        api.getTutorTypes(clientId, list -> postTutorTypes(from, list), errorCallback(from, 5));
    }

    @Override
    public void loadRateTypes(Object from, long tutorStudentId) {
        // The id is passed through so that each returned rate type can be stamped with it before
        // posting.
        api.getTutorRateTypes(tutorStudentId, list -> saveRateTypesAndPost(tutorStudentId, from, list), errorCallback(from, 22));
    }

    @Override
    public void loadLedgers(Object from, Long clientId) {
        api.getTutorLedgers(clientId, data -> postLedgers(from, data), errorCallback(from, 4));
    }

    @Override
    public void loadStudentSubjects(Object from) {
        // Student subjects come from the tutor clients call and are deduplicated before posting.
        api.getTutorClients(list -> postDedupedStudentSubjects(from, list), errorCallback(from, 2));
    }

    @Override
    public void loadAvailability(Object from, String availabilityArea) {
        // The area string is forwarded unchanged, and the list is posted as
        // AvailabilityListResult.
        api.getDayOfWeekTimePeriods(availabilityArea, list -> postAvailabilityList(from, list), errorCallback(from, 32));
    }

    @Override
    public void updateAvailability(Object from, AvailabilityUpdateRequest body) {
        api.updateAvailability(body, list -> postAvailabilityUpdate(from, list), errorCallback(from, 14));
    }

    @Override
    public void createSession(Object from, TutoringSessionCreateRequest body) {
        api.createTutoringSession(body, session -> postSessionCreated(from, session), errorCallback(from, 19));
    }

    @Override
    public void updateSession(Object from, TutoringSessionUpdateRequest body) {
        api.updateTutoringSession(body, session -> postSessionUpdate(from, session), errorCallback(from, 20));
    }

    @Override
    public void deleteSession(Object from, long sessionId) {
        // The success lambda receives the delete response, but postSessionDeleted posts only from.
        api.deleteTutoringSession(sessionId, data -> postSessionDeleted(from, data), errorCallback(from, 21));
    }

    @Override
    public void loadSessions(Object from, long classId) {
        api.getTutoringSessions(classId, list -> postSessionsList(from, list), errorCallback(from, 28));
    }

    @Override
    public void updateCompany(Object from, TutorCompanyUpdateRequest body) {
        api.updateTutorCompany(body, company -> postCompany(from, company), errorCallback(from, 8));
    }

    @Override
    public void updateSettings(Object from, TutorSettingsUpdateRequest body) {
        api.updateTutorSettings(body, settings -> postSettings(from, settings), errorCallback(from, 7));
    }

    @Override
    public void updateEmergencyContact(Object from, EmergencyContactUpdateRequest body) {
        api.updateTutorEmergencyContact(body, contact -> postEmergencyContactUpdate(from, contact), errorCallback(from, 11));
    }

    @Override
    public void loadNotificationSettings(Object from) {
        api.getNotificationSettings(data -> postNotificationSettings(from, data), errorCallback(from, 16));
    }

    @Override
    public void updateNotificationSettings(Object from, NotificationSettingsUpdateRequest body) {
        api.updateNotificationSettings(body, data -> postNotificationSettingsUpdate(from, data), errorCallback(from, 9));
    }

    @Override
    public void loadNotificationTimes(Object from) {
        api.getNotificationTimes(data -> postNotificationTimes(from, data), errorCallback(from, 33));
    }

    @Override
    public void updateNotificationTimes(Object from, NotificationTimesUpdateRequest body) {
        api.updateNotificationTimes(body, data -> postNotificationTimesUpdate(from, data), errorCallback(from, 34));
    }

    @Override
    public void loadPersonalStatement(Object from) {
        api.getMyPersonalStatement(data -> postPersonalStatement(from, data), errorCallback(from, 17));
    }

    @Override
    public void updatePersonalStatement(Object from, String statement) {
        // The saved statement comes back wrapped, and postStatementUpdate posts only its text.
        api.updatePersonalStatement(statement, data -> postStatementUpdate(from, data), errorCallback(from, 10));
    }

    @Override
    public void loadEmergencyContact(Object from) {
        api.getTutorEmergencyContact(data -> postEmergencyContact(from, data), errorCallback(from, 18));
    }

    @Override
    public void loadDesiredPlacement(Object from, long someId) {
        api.getDesiredPlacementById(someId, data -> postDesiredPlacement(from, data), errorCallback(from, 35));
    }

    @Override
    public void loadActiveSession(Object from) {
        api.getActiveSession(data -> postActiveSession(from, data), errorCallback(from, 37));
    }

    @Override
    public void requestTutorPeriods(Object from) {
        // These last five requests post their events straight from the lambda instead of through a
        // named helper, with the same from tagging.
        api.getTutorPeriods(list -> eventBus.post(new TutorPeriodsLoadedEvent(from, list)), errorCallback(from, 23));
    }

    @Override
    public void fetchAssignmentBonuses(Object from, long tutorStudentId) {
        api.getAssignmentBonuses(tutorStudentId, list -> eventBus.post(new AssignmentBonusesEvent(from, list)), errorCallback(from, 24));
    }

    @Override
    public void requestScores(Object from) {
        api.getScores(list -> eventBus.post(new ScoresResultEvent(from, list)), errorCallback(from, 25));
    }

    @Override
    public void loadTutorSubjects(Object from) {
        api.getAssessableTutorSubjects(list -> eventBus.post(new SubjectsLoadedEvent(from, list)), errorCallback(from, 26));
    }

    @Override
    public void saveSubjects(Object from, long[] subjectIds) {
        api.updateAssessableTutorSubjects(subjectIds, list -> eventBus.post(new SubjectsUpdatedEvent(from, list)), errorCallback(from, 27));
    }

    // ===== Helpers =====

    private void loadTutorMeChain(boolean includeAddresses, boolean includePhones, Object from, boolean includeSettings, TutorMe tutor) {
        // The branches step past the parts that were not requested, so with every flag false the
        // tutor is posted as soon as it arrives.
        if (includeAddresses) {
            // Addresses come first; the callback carries the tutor and the remaining flags so the
            // next step can choose phones, settings or posting.
            loadAddresses(from, addresses -> loadChainFromAddresses(tutor, includePhones, from, includeSettings, addresses));
        } else if (includePhones) {
            // For example, addresses false, phones true, settings false: loadPhones runs,
            // saveTutorPhonesAndLoad attaches the phones and posts, so two API calls give one
            // event.
            loadPhones(from, phones -> saveTutorPhonesAndLoad(tutor, includeSettings, from, phones));
        } else if (includeSettings) {
            // Only settings were requested, so loadSettingsThenPost is the single extra call
            // before the post.
            loadSettingsThenPost(from, tutor);
        } else {
            postTutorMe(from, tutor);
        }
    }

    private void loadChainFromAddresses(TutorMe tutor, boolean includePhones, Object from, boolean includeSettings, List<Address> addresses) {
        // Attached before the next call starts, so the later steps and the final post see the
        // addresses on the same object.
        attachAddresses(tutor, addresses);
        if (includePhones) {
            // With every flag true the order is getTutorMe, addresses, phones, settings, then one
            // TutorMeResult: four API calls and a single event. If any step fails, a type 1 error
            // is posted and the chain stops, so the partly filled tutor is never posted.
            loadPhones(from, phones -> loadSettingsFromPhones(tutor, includeSettings, from, phones));
        } else if (includeSettings) {
            loadSettingsThenPost(from, tutor);
        } else {
            postTutorMe(from, tutor);
        }
    }

    private void loadSettingsFromPhones(TutorMe tutor, boolean includeSettings, Object from, List<Phone> phones) {
        // Phones are attached before settings are requested, so the settings step always receives
        // a tutor that already has its phones.
        attachPhones(tutor, phones);
        if (includeSettings) {
            loadSettingsThenPost(from, tutor);
        } else {
            postTutorMe(from, tutor);
        }
    }

    /**
     * Does the same as loadSettingsFromPhones; this one is reached when addresses were skipped.
     */
    private void saveTutorPhonesAndLoad(TutorMe tutor, boolean includeSettings, Object from, List<Phone> phones) {
        // Same branch as loadSettingsFromPhones, so the only difference between the two paths is
        // whether addresses were attached earlier.
        attachPhones(tutor, phones);
        if (includeSettings) {
            loadSettingsThenPost(from, tutor);
        } else {
            postTutorMe(from, tutor);
        }
    }

    public final void loadPhones(Object from, TutorApi.SuccessCallback<List<Phone>> callback) {
        // Fails with request type 1, the same type the TutorMe load uses, so a failure anywhere in
        // the chain looks like a TutorMe failure.
        api.getPhones(callback, errorCallback(from, 1));
    }

    public final void loadAddresses(Object from, TutorApi.SuccessCallback<List<Address>> callback) {
        // Fails with request type 1, as the phones load does.
        api.getAddresses(callback, errorCallback(from, 1));
    }

    public final void loadSettings(Object from, TutorApi.SuccessCallback<TutorSettings> callback) {
        // Also fails with type 1, so subscribers cannot tell a settings failure from a TutorMe
        // failure by code.
        api.getTutorSettings(callback, errorCallback(from, 1));
    }

    public final void loadSettingsThenPost(Object from, TutorMe tutor) {
        // Every path that includes settings ends here, and this step always posts the tutor once
        // the settings arrive.
        loadSettings(from, settings -> saveSettingsAndLoad(tutor, from, settings));
    }

    private void saveSettingsAndLoad(TutorMe tutor, Object from, TutorSettings settings) {
        // If attachSettings throws on missing nested settings data, postTutorMe is never reached
        // and no event is posted.
        attachSettings(tutor, settings);
        postTutorMe(from, tutor);
    }

    public final void attachAddresses(TutorMe tutor, List<Address> addresses) {
        // A null list leaves the tutor's existing addresses as they are, while an empty list
        // replaces them with an empty list.
        if (addresses == null) return;
        // Sized to the incoming list; the Address objects themselves are wrapped, not copied.
        List<TutorAddress> tutorAddresses = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            TutorAddress tutorAddress = new TutorAddress();
            tutorAddress.setAddressId(address.getAddressId());
            tutorAddress.setAddress(address);
            tutorAddress.setTutorMe(tutor);
            // Each wrapper points back to the tutor and also carries its id.
            tutorAddress.setTutorId(tutor.getTutorMeId());
            tutorAddresses.add(tutorAddress);
        }
        // Replaces the whole address list, so the tutor's previous addresses are dropped rather
        // than merged.
        tutor.setTutorAddresss(tutorAddresses);
    }

    public final void attachPhones(TutorMe tutor, List<Phone> phones) {
        // A null list leaves the existing phones untouched.
        if (phones == null) return;
        // Follows the same rules as attachAddresses: a new wrapper for each phone, each linked
        // back to the tutor and its id.
        List<TutorPhone> tutorPhones = new ArrayList<>(phones.size());
        for (Phone phone : phones) {
            TutorPhone tutorPhone = new TutorPhone();
            tutorPhone.setPhoneId(phone.getPhoneId());
            tutorPhone.setPhone(phone);
            tutorPhone.setTutorMe(tutor);
            tutorPhone.setTutorId(tutor.getTutorMeId());
            tutorPhones.add(tutorPhone);
        }
        // Replaces any phones the tutor already had.
        tutor.setTutorPhones(tutorPhones);
    }

    public final void attachSettings(TutorMe tutor, TutorSettings settings) {
        // A null settings object leaves the tutor unchanged.
        if (settings == null) return;
        List<TutorSettings> list = new ArrayList<>(1);
        // The tutor id is set before the nested reads, so if either read throws, the settings
        // object already holds the id while the tutor's list is unchanged.
        settings.setTutorId(tutor.getTutorMeId());
        list.add(settings);
        // Reads the nested transportation mode and preferred language, so settings missing either
        // one throw a NullPointerException here.
        settings.setTransportationMethodId(settings.getTransportationMode().getTransportationModeId());
        settings.setPreferredLanguageId(settings.getPreferredLanguage().getPreferredLanguageId());
        // Replaces the tutor's settings with a one-element list.
        tutor.setTutorSettingss(list);
    }

    public final void setRateTypeStudentId(long studentId, List<TutorRateType> rateTypes) {
        // Throws if rateTypes is null; an empty list is passed through unchanged.
        for (TutorRateType rateType : rateTypes) {
            // The objects are changed in place, so the list later posted is the same list with
            // every element stamped.
            rateType.setTutorStudentId(studentId);
        }
    }

    // ===== Post helpers =====

    public final void postTutorMe(Object from, TutorMe data) {
        // Public so the chain can be ended from outside; it posts the tutor in whatever state it
        // has reached.
        eventBus.post(new TutorMeResult(from, data));
    }

    private void postTutorLists(Object from, List data) {
        // The raw List parameter means the element type is not checked here; the event field
        // declares List<TutoringAppointment>.
        eventBus.post(new TutorAppointmentsResult(from, data));
    }

    private void postTutorSessionList(Object from, List data) {
        eventBus.post(new TutorSessionsResult(from, data));
    }

    private void postOnlineAppointments(Object from, List data) {
        // wrapAll builds the SessionAppointmentInfo list that TutorSessionListResult holds, so
        // subscribers never see the raw search results.
        eventBus.post(new TutorSessionListResult(from, TutoringAppointmentHelper.wrapAll(data)));
    }

    private void postOnlineAppointmentError(Object from, int code, String msg) {
        if (code == RetrofitWrapper.UNAUTHORIZED_CODE) {
            // The backend message is dropped and the fixed unauthorized message is used instead.
            eventBus.post(new TutorError(from, 6, unauthorizedErrorMessage));
        } else if (code == RetrofitWrapper.NEEDS_UPDATE_CODE) {
            // The needs-update case keeps the backend message, unlike the unauthorized case.
            eventBus.post(new TutorError(from, 36, msg));
        } else {
            eventBus.post(new TutorError(from, 29, msg));
        }
    }

    private void postClientsOrLists(Object from, List data) {
        eventBus.post(new TutorClientsResult(from, data));
    }

    private void postAppointmentList(Object from, List data) {
        eventBus.post(new AppointmentListResult(from, data));
    }

    private void postEmergencyContact(Object from, TutorEmergencyContact data) {
        eventBus.post(new EmergencyContactResult(from, data));
    }

    private void postGroupList(Object from, List data) {
        eventBus.post(new GroupListResult(from, data));
    }

    private void postSessionsList(Object from, List data) {
        eventBus.post(new SessionsListResult(from, data));
    }

    private void postNotificationTimes(Object from, NotificationTimesResponse data) {
        eventBus.post(new NotificationTimesResult(from, data));
    }

    private void postNotificationSettings(Object from, NotificationSettingsResponse settings) {
        eventBus.post(new NotificationSettingsResult(from, settings));
    }

    // Drops duplicate subjects (same subject id) from each student before posting
    private void postDedupedStudentSubjects(Object from, List<TutorClient> data) {
        // The map is created once and cleared for each student, so only one student's entries are
        // held at a time.
        Map<Object, TutorStudentSubject> seen = new HashMap<>();
        // A null data list, or a null student or subject list inside it, throws here, since
        // for-each needs a non-null collection.
        for (TutorClient tutorClient : data) {
            for (TutorClientStudent clientStudent : tutorClient.getTutorClientStudents()) {
                // Client students without a tutor student are skipped and left as they are.
                if (clientStudent.getTutorStudent() != null) {
                    List<TutorStudentSubject> subjects = clientStudent.getTutorStudent().getTutorStudentSubjects();
                    // Must be cleared before each student, or subject ids from earlier students
                    // would change the size comparison below.
                    seen.clear();
                    for (TutorStudentSubject subject : subjects) {
                        // A later subject replaces an earlier one with the same id. For example,
                        // ids 5, 7 and 5 leave two entries.
                        seen.put(subject.getTutorStudentSubjectId(), subject);
                    }
                    // The list is replaced only when duplicates were found. The new list follows
                    // HashMap order, not the original order.
                    if (subjects.size() != seen.size()) {
                        // The replacement is set on the tutor student inside data, so the change
                        // is made in place on the objects posted below.
                        clientStudent.getTutorStudent().setTutorStudentSubjects(new ArrayList<>(seen.values()));
                    }
                }
            }
        }
        // Posts the same data list that came from the API, now carrying any deduplicated subject
        // lists.
        eventBus.post(new StudentSubjectsResult(from, data));
    }

    private void postAvailabilityList(Object from, List data) {
        eventBus.post(new AvailabilityListResult(from, data));
    }

    private void postSessionCreated(Object from, TutoringSession data) {
        eventBus.post(new SessionResult(from, data));
    }

    private void postPersonalStatement(Object from, TutorPersonalStatement tutorPersonalStatement) {
        // Only the statement text is posted, not the wrapper object.
        eventBus.post(new PersonalStatementResult(from, tutorPersonalStatement.getPersonalStatement()));
    }

    private void postLedgers(Object from, TutorLedgersResponse data) {
        eventBus.post(new LedgersResult(from, data));
    }

    private void postTutorTypes(Object from, List data) {
        eventBus.post(new TutorTypesResult(from, data));
    }

    private void postDesiredPlacement(Object from, DesiredPlacement desiredPlacement) {
        eventBus.post(new DesiredPlacementResult(from, desiredPlacement));
    }

    private void postActiveSession(Object from, ActiveSessionResponse response) {
        eventBus.post(new TutorActiveSessionResult(from, response));
    }

    private void postAvailabilityUpdate(Object from, List data) {
        eventBus.post(new AvailabilityResult(from, data));
    }

    private void postCompany(Object from, TutorCompany data) {
        eventBus.post(new CompanyResult(from, data));
    }

    private void postSessionUpdate(Object from, TutoringSession data) {
        eventBus.post(new SessionUpdateResult(from, data));
    }

    private void postSessionDeleted(Object from, TutoringSessionDeleteResponse response) {
        // The delete response is dropped and only the from object is posted.
        eventBus.post(new SessionDeleteResult(from));
    }

    private void postNotificationTimesUpdate(Object from, NotificationTimesResponse response) {
        eventBus.post(new NotificationTimesUpdateResult(from, response));
    }

    private void postEmergencyContactUpdate(Object from, TutorEmergencyContact data) {
        eventBus.post(new EmergencyContactUpdateResult(from, data));
    }

    private void postSettings(Object from, TutorSettings data) {
        eventBus.post(new SettingsResult(from, data));
    }

    private void postStatementUpdate(Object from, TutorPersonalStatement data) {
        // Like postPersonalStatement, reads the text from the wrapper, so a null response throws
        // here.
        eventBus.post(new PersonalStatementUpdateResult(from, data.getPersonalStatement()));
    }

    private void postNotificationSettingsUpdate(Object from, NotificationSettingsResponse data) {
        eventBus.post(new NotificationSettingsUpdateResult(from, data));
    }

    private void postUnauthorizedOrError(Object from, int code, String msg) {
        // Only unauthorizedCallback reaches this mapper, so only loadTutorAppointments gets type 3
        // for its non-401 failures.
        if (code == RetrofitWrapper.UNAUTHORIZED_CODE) {
            eventBus.post(new TutorError(from, 6, unauthorizedErrorMessage));
        } else {
            // Every other status code, needs-update included, becomes type 3 with the backend
            // message.
            eventBus.post(new TutorError(from, 3, msg));
        }
    }

    private void saveRateTypesAndPost(long tutorStudentId, Object from, List<TutorRateType> data) {
        // Stamping runs before the post, so subscribers never see a rate type without its tutor
        // student id.
        setRateTypeStudentId(tutorStudentId, data);
        eventBus.post(new RateTypesResult(from, data));
    }

    // ===== Callback factories =====

    public final TutorApi.ErrorCallback errorCallback(final Object from, final int requestType) {
        // A plain error event carries the caller's request type, while an unauthorized response
        // always becomes type 6 with the fixed message.
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String msg) {
                // The message is passed through as the API gave it, with no change to its text.
                eventBus.post(new TutorError(from, requestType, msg));
            }

            @Override
            public void onUnauthorized() {
                // Ignores requestType, so every request reports an expired sign-in with the same
                // code and message.
                eventBus.post(new TutorError(from, 6, unauthorizedErrorMessage));
            }
        };
    }

    public final TutorApi.ErrorWithCodeCallback unauthorizedCallback(final Object from) {
        // Builds an ErrorWithCodeCallback from a lambda that hands the status code and message to
        // postUnauthorizedOrError, tagged with this caller's from.
        return (code, msg) -> postUnauthorizedOrError(from, code, msg);
    }
}
