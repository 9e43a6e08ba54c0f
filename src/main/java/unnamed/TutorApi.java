/*
 * Declares TutorApi, a single Android-side contract whose operations cover tutoring appointments
 * and sessions, Vtop sessions, questions and whiteboards, profile data such as addresses, phones
 * and avatars, and data syncing. Almost every method returns void and reports its outcome through
 * the last two arguments: a SuccessCallback typed to the payload, then an error callback. Only
 * refreshSession, setVtopHost and impersonate take no callbacks. An interface holds no instance
 * state, so any state linking calls lives in the implementing class, and these declarations fix no
 * order of calls.
 */
package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.Address;
import com.obvono.common.data.AssessableTutorSubject;
import com.obvono.common.data.AssignmentBonus;
import com.obvono.common.data.AvailabilityUpdateRequest;
import com.obvono.common.data.AvatarDeleteResponse;
import com.obvono.common.data.AvatarResponse;
import com.obvono.common.data.AvatarUpdateRequest;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.ClientStudent;
import com.obvono.common.data.CompanyType;
import com.obvono.common.data.ConfigVtopResponse;
import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.common.data.DeleteVtopQuestionResponse;
import com.obvono.common.data.DesiredPlacement;
import com.obvono.common.data.EmergencyContactUpdateRequest;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.GetTutorSubjectsProblemResponse;
import com.obvono.common.data.ImpersonationInfo;
import com.obvono.common.data.LlpWhiteboard;
import com.obvono.common.data.MessengerUsersAddToTwilioResponse;
import com.obvono.common.data.MessengerUsersContactsResponse;
import com.obvono.common.data.MessengerUsersTokenResponse;
import com.obvono.common.data.MobileConfigResponse;
import com.obvono.common.data.NetPromoterScoreResponse;
import com.obvono.common.data.NotificationSettingsResponse;
import com.obvono.common.data.NotificationSettingsUpdateRequest;
import com.obvono.common.data.NotificationTimesResponse;
import com.obvono.common.data.NotificationTimesUpdateRequest;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.PostAssessmentResponse;
import com.obvono.common.data.PracticeProblemSetInfo;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.Problem;
import com.obvono.common.data.ProblemProblemQuestion;
import com.obvono.common.data.ProblemQuestion;
import com.obvono.common.data.ProblemQuestionAnswer;
import com.obvono.common.data.ProblemRespondentAnswer;
import com.obvono.common.data.PusherInfo;
import com.obvono.common.data.Score;
import com.obvono.common.data.SessionUrlsResponse;
import com.obvono.common.data.Subject;
import com.obvono.common.data.SurveyHashesResponse;
import com.obvono.common.data.SurveyResponse;
import com.obvono.common.data.SyncInfo;
import com.obvono.common.data.SyncTime;
import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorCompany;
import com.obvono.common.data.TutorCompanyUpdateRequest;
import com.obvono.common.data.TutorEmergencyContact;
import com.obvono.common.data.TutorLedgersResponse;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPeriod;
import com.obvono.common.data.TutorPersonalStatement;
import com.obvono.common.data.TutorRateType;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsUpdateRequest;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentBusy;
import com.obvono.common.data.TutoringAppointmentClientRatingResponse;
import com.obvono.common.data.TutoringAppointmentCreateRequest;
import com.obvono.common.data.TutoringAppointmentDeleteResponse;
import com.obvono.common.data.TutoringAppointmentRespondResponse;
import com.obvono.common.data.TutoringAppointmentUpdateRequest;
import com.obvono.common.data.TutoringAppointmentVtopSessionResponse;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringNumberResponse;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.TutoringSessionClientRatingResponse;
import com.obvono.common.data.TutoringSessionCreateRequest;
import com.obvono.common.data.TutoringSessionDeleteResponse;
import com.obvono.common.data.TutoringSessionUpdateRequest;
import com.obvono.common.data.TutoringType;
import com.obvono.common.data.User;
import com.obvono.common.data.VtopCancelHelpRequestResponse;
import com.obvono.common.data.VtopChatPostRequest;
import com.obvono.common.data.VtopChatTokenResponse;
import com.obvono.common.data.VtopDeviceVersionsRequest;
import com.obvono.common.data.VtopDeviceVersionsResponse;
import com.obvono.common.data.VtopHelpRequest;
import com.obvono.common.data.VtopHelpRequestResponse;
import com.obvono.common.data.VtopPendingHelpTicketInfo;
import com.obvono.common.data.VtopProblemConcept;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopProblemSubject;
import com.obvono.common.data.VtopQuestion;
import com.obvono.common.data.VtopQuestionInfo;
import com.obvono.common.data.VtopSession;
import com.obvono.common.data.VtopSessionChatResponse;
import com.obvono.common.data.VtopSessionChatsResponse;
import com.obvono.common.data.VtopSessionConfig;
import com.obvono.common.data.VtopSessionDeleteResponse;
import com.obvono.common.data.VtopSessionFileRequest;
import com.obvono.common.data.VtopSessionFileResponse;
import com.obvono.common.data.VtopSessionMathText;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.VtopSessionPutMathTextRequest;
import com.obvono.common.data.VtopSessionWhiteboard;
import com.obvono.common.data.WebScreenConfigResponse;

import java.util.Calendar;
import java.util.List;

/**
 * The nested callback interfaces sit among the operations that use them. Because each operation is
 * void, a caller can't read a result from the return value and must act inside onSuccess or the
 * error callback. Nothing here fixes whether those run before or after the call returns.
 */
public interface TutorApi {

    /**
     * Takes the session id as a String but the user id as a long. Other Vtop operations in this
     * interface, such as getVtopSession, joinVtopSession and getVtopQuestions, take the user id as
     * a String, so callers must convert it to match each signature.
     */
    void getVtopProblemConcepts(String sessionId, long userId, SuccessCallback<List<VtopProblemConcept>> onSuccess, ErrorCallback onError);

    /**
     * The boolean answer and the signature string are passed alongside the session and user ids.
     * The success callback yields a single VtopQuestion rather than a list.
     */
    void answerVtopQuestion(String sessionId, long userId, String signature, boolean answer, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError);

    /**
     * Each of the three problem-data sync calls takes a list of SyncInfo and the logged-in user's
     * id as a long, and answers with a list of the matching entity type. syncSubjects differs by
     * taking no user id.
     */
    void syncProblemQuestions(List<SyncInfo> syncInfos, long loggedInUserId, SuccessCallback<List<ProblemQuestion>> onSuccess, ErrorCallback onError);

    void syncProblemProblemQuestions(List<SyncInfo> syncInfos, long loggedInUserId, SuccessCallback<List<ProblemProblemQuestion>> onSuccess, ErrorCallback onError);

    void syncProblemQuestionAnswers(List<SyncInfo> syncInfos, long loggedInUserId, SuccessCallback<List<ProblemQuestionAnswer>> onSuccess, ErrorCallback onError);

    /**
     * Has two abstract methods, so unlike SuccessCallback and ErrorWithCodeCallback it is not a
     * functional interface and can't be written as a lambda. Callers supply an anonymous class or
     * another implementing class that handles both cases.
     */
    interface ErrorCallback {
        /**
         * Receives a failure described only by a message string, with no numeric code.
         */
        void onError(String error);

        /**
         * Takes no arguments, so an authorization failure arrives apart from onError and carries
         * no message. A handler that only wants to show messages must still provide this method.
         */
        void onUnauthorized();
    }

    /**
     * Keyed by tutorStudentId, the same id that getTutorRateTypes takes.
     */
    void getAssignmentBonuses(long tutorStudentId, SuccessCallback<List<AssignmentBonus>> onSuccess,
                              ErrorCallback onError);

    /**
     * Sends both a request object and a Bitmap. replaceAvatar has identical parameter and callback
     * types, so the compiler can't tell a call to one from the other by its arguments.
     */
    void uploadAvatar(AvatarUpdateRequest avatarUpdateRequest, Bitmap image, SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError);

    void getWebScreenConfig(SuccessCallback<WebScreenConfigResponse> onSuccess, ErrorCallback onError);

    void getVtopConfig(SuccessCallback<ConfigVtopResponse> onSuccess, ErrorCallback onError);

    void getTutorSubjectsProblems(long tutorId, SuccessCallback<GetTutorSubjectsProblemResponse> onSuccess, ErrorCallback onError);

    void getProblem(long problemId, SuccessCallback<Problem> onSuccess, ErrorCallback onError);

    /**
     * Answers with one SyncTime. The sync calls, by contrast, take lists of SyncInfo rather than a
     * time value.
     */
    void getSyncTime(SuccessCallback<SyncTime> onSuccess, ErrorCallback onError);

    void syncSubjects(List<SyncInfo> lastSync, SuccessCallback<List<Subject>> onSuccess, ErrorCallback onError);

    void getScores(SuccessCallback<List<Score>> onSuccess, ErrorCallback onError);

    /**
     * Like getDesiredPlacementByKey, this takes a long id plus a string key. Here the id is named
     * tutorId while there it is named placementId, so the same argument shapes identify different
     * records.
     */
    void loadDesiredPlacement(long tutorId, String verificationKey, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError);

    void getDesiredPlacementForTutor(long tutorId, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError);

    void getDesiredPlacementById(long placementId, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError);

    void getDesiredPlacementByKey(long placementId, String key, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError);

    void createDesiredPlacement(DesiredPlacement desiredPlacement, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError);

    /**
     * Answers through SuccessCallback<Object>, so the success value has no declared type and
     * callers that need fields from it must cast. The same holds for every other Object-typed
     * callback here.
     */
    void cancelDesiredPlacement(long placementId, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void requestInstantHookup(long placementId, String phoneNumber, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    /**
     * Takes the score as a plain int; the interface sets no range on it.
     */
    void submitNetPromoterScore(int score, SuccessCallback<NetPromoterScoreResponse> onSuccess, ErrorCallback onError);

    /**
     * All four LLP whiteboard calls pass a session id and a signature string. The single-item get
     * adds a long whiteboard id, while save and update send a full LlpWhiteboard and receive one
     * back.
     */
    void getLlpWhiteboard(String sessionId, String signature, long whiteboardId, SuccessCallback<LlpWhiteboard> onSuccess, ErrorCallback onError);

    void getLlpWhiteboards(String sessionId, String signature, SuccessCallback<List<LlpWhiteboard>> onSuccess, ErrorCallback onError);

    void saveLlpWhiteboard(String sessionId, String signature, LlpWhiteboard whiteboard, SuccessCallback<LlpWhiteboard> onSuccess, ErrorCallback onError);

    void updateLlpWhiteboard(String sessionId, String signature, LlpWhiteboard whiteboard, SuccessCallback<LlpWhiteboard> onSuccess, ErrorCallback onError);

    void getMessengerToken(String deviceRegistrationId, SuccessCallback<MessengerUsersTokenResponse> onSuccess, ErrorCallback onError);

    /**
     * Takes both ids as Strings, whereas markRead takes a long user id.
     */
    void addMessengerUserToTwilio(String userId, String senderId, SuccessCallback<MessengerUsersAddToTwilioResponse> onSuccess, ErrorCallback onError);

    void getMessengerContacts(SuccessCallback<MessengerUsersContactsResponse> onSuccess, ErrorCallback onError);

    void markRead(long userId, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void getMobileConfig(SuccessCallback<MobileConfigResponse> onSuccess, ErrorCallback onError);

    void getTutorRateTypes(long tutorStudentId, SuccessCallback<List<TutorRateType>> onSuccess, ErrorCallback onError);

    void getClientStudents(SuccessCallback<List<ClientStudent>> onSuccess, ErrorCallback onError);

    void getDayOfWeekTimePeriods(String availabilityArea, SuccessCallback<List<DayOfWeekTimePeriod>> onSuccess, ErrorCallback onError);

    void getPostAssessment(long tutorId, long assessmentId, SuccessCallback<PostAssessmentResponse> onSuccess, ErrorCallback onError);

    void submitPostAssessment(long tutorId, long assessmentId, List<ProblemRespondentAnswer> answers, SuccessCallback<PostAssessmentResponse> onSuccess, ErrorCallback onError);

    /**
     * One of only four operations, with getUpcomingTutoringAppointments, searchOnlineAppointments
     * and findOnlineAppointments, that report failure through ErrorWithCodeCallback. That type has
     * no onUnauthorized method, so any such case reaches the caller only as an int code and a
     * message.
     */
    void getTutoringAppointments(SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError);

    void getTutoringAppointment(long appointmentId, SuccessCallback<TutoringAppointment> onSuccess, ErrorCallback onError);

    void createTutoringAppointment(TutoringAppointmentCreateRequest request, SuccessCallback<TutoringAppointment> onSuccess, ErrorCallback onError);

    /**
     * Unlike rateTutoringSession, this also carries a boolean recommend flag.
     */
    void rateTutoringAppointment(long appointmentId, int score, String comment, boolean recommend, SuccessCallback<TutoringAppointmentClientRatingResponse> onSuccess, ErrorCallback onError);

    /**
     * The notify flag is passed through; what it triggers is left to the implementing class.
     */
    void cancelTutoringAppointment(long appointmentId, boolean notify, SuccessCallback<TutoringAppointmentDeleteResponse> onSuccess, ErrorCallback onError);

    void getUpcomingTutoringAppointments(SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError);

    void getTutoringAppointmentVtopSession(long appointmentId, SuccessCallback<TutoringAppointmentVtopSessionResponse> onSuccess, ErrorCallback onError);

    void listTutoringAppointmentVtopSessions(SuccessCallback<TutoringAppointmentVtopSessionResponse> onSuccess, ErrorCallback onError);

    /**
     * Has exactly the same signature as findOnlineAppointments, so the type system can't tell the
     * two apart.
     */
    void searchOnlineAppointments(OnlineAppointmentsRequest request, SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError);

    void findOnlineAppointments(OnlineAppointmentsRequest request, SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError);

    void updateTutoringAppointment(TutoringAppointmentUpdateRequest request, SuccessCallback<TutoringAppointment> onSuccess, ErrorCallback onError);

    /**
     * responseType is a bare int, and this interface declares no constants for its values.
     */
    void respondToTutoringAppointment(long appointmentId, long responderId, int responseType, SuccessCallback<TutoringAppointmentRespondResponse> onSuccess, ErrorCallback onError);

    /**
     * Bounds the query with two Calendar values. The per-tutor variant below has the same shape
     * but takes a tutor id in place of the appointment id.
     */
    void getTutoringAppointmentBusyTimes(long appointmentId, Calendar startTime, Calendar endTime, SuccessCallback<List<TutoringAppointmentBusy>> onSuccess, ErrorCallback onError);

    void getTutoringAppointmentBusyTimesForTutor(long tutorId, Calendar startTime, Calendar endTime, SuccessCallback<List<TutoringAppointmentBusy>> onSuccess, ErrorCallback onError);

    /**
     * tutorPeriodId is a boxed Long, so null is a legal argument here and in getTutorLedgers,
     * unlike the primitive long ids elsewhere. The signature doesn't fix what null selects.
     */
    void getTutoringSessions(Long tutorPeriodId, SuccessCallback<List<TutoringSession>> onSuccess, ErrorCallback onError);

    /**
     * getActiveSession and fetchActiveSession have the same parameter and result types.
     */
    void getActiveSession(SuccessCallback<ActiveSessionResponse> onSuccess, ErrorCallback onError);

    void createTutoringSession(TutoringSessionCreateRequest request, SuccessCallback<TutoringSession> onSuccess, ErrorCallback onError);

    void rateTutoringSession(long tutoringSessionId, int score, String comment, SuccessCallback<TutoringSessionClientRatingResponse> onSuccess, ErrorCallback onError);

    void deleteTutoringSession(long tutoringSessionId, SuccessCallback<TutoringSessionDeleteResponse> onSuccess, ErrorCallback onError);

    void acknowledgeTutoringSession(long tutoringSessionId, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void updateTutoringSession(TutoringSessionUpdateRequest request, SuccessCallback<TutoringSession> onSuccess, ErrorCallback onError);

    /**
     * Takes and returns nothing, so it can only act on state held by the implementing class.
     * Callers get no signal of success or failure from it.
     */
    void refreshSession();

    /**
     * Also takes no callbacks: it receives a host URL string and gives no result.
     */
    void setVtopHost(String hostUrl);

    void fetchActiveSession(SuccessCallback<ActiveSessionResponse> onSuccess, ErrorCallback onError);

    void getSurveyHashes(SuccessCallback<SurveyHashesResponse> onSuccess, ErrorCallback onError);

    void submitSurvey(String hash, boolean passed, boolean dismissed, SuccessCallback<SurveyResponse> onSuccess, ErrorCallback onError);

    /**
     * Here the user id is a String, but getVtopSessionMember and removeVtopSessionMember take it
     * as a long.
     */
    void getVtopSession(String sessionId, String userId, String signature, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError);

    void getVtopSessionConfig(String sessionId, String userId, SuccessCallback<VtopSessionConfig> onSuccess, ErrorCallback onError);

    void updateVtopSessionConfig(String sessionId, String userId, VtopSessionConfig config, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError);

    /**
     * The flag is a long passed together with an enabled boolean; reportVtopIssue also takes a
     * long flag.
     */
    void setVtopSessionFlag(String sessionId, long flag, boolean enabled, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void getVtopSessionWhiteboard(String sessionId, String userId, SuccessCallback<VtopSessionWhiteboard> onSuccess, ErrorCallback onError);

    void updateVtopSessionWhiteboard(String sessionId, String userId, VtopSessionWhiteboard whiteboard, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError);

    void getVtopSessionMember(String sessionId, long userId, SuccessCallback<VtopSessionMember> onSuccess, ErrorCallback onError);

    void joinVtopSession(String sessionId, String userId, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError);

    void requestVtopHelp(String sessionId, String userId, VtopHelpRequest vtopHelpRequest, SuccessCallback<VtopHelpRequestResponse> onSuccess, ErrorCallback onError);

    /**
     * helpRequestId is a boxed Long and may be null, while ticketNumber is a primitive int and
     * always has a value.
     */
    void cancelVtopHelpRequest(String sessionId, Long helpRequestId, int ticketNumber, String reason, SuccessCallback<VtopCancelHelpRequestResponse> onSuccess, ErrorCallback onError);

    /**
     * problemId is a boxed Long, so null can be passed.
     */
    void getPendingHelpTickets(String sessionId, Long problemId, SuccessCallback<List<VtopPendingHelpTicketInfo>> onSuccess, ErrorCallback onError);

    void deleteVtopSession(String sessionId, String userId, String signature, SuccessCallback<VtopSessionDeleteResponse> onSuccess, ErrorCallback onError);

    void postVtopChatMessage(String sessionId, String fromId, VtopChatPostRequest vtopChat, SuccessCallback<VtopSessionChatResponse> onSuccess, ErrorCallback onError);

    void getVtopSessionChats(String sessionId, String memberId, SuccessCallback<VtopSessionChatsResponse> onSuccess, ErrorCallback onError);

    void getVtopSessionMembers(String sessionId, String memberId, SuccessCallback<List<VtopSessionMember>> onSuccess, ErrorCallback onError);

    void removeVtopSessionMember(String sessionId, long memberId, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void getVtopQuestions(String sessionId, String userId, SuccessCallback<List<VtopQuestion>> onSuccess, ErrorCallback onError);

    void getVtopQuestionDetail(String sessionId, String id, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError);

    void getVtopSessionMathText(String sessionId, String signature, SuccessCallback<VtopSessionMathText> onSuccess, ErrorCallback onError);

    void updateVtopSessionMathText(String sessionId, String userId, String selectedLanguage, VtopSessionPutMathTextRequest vtopSessionPutMathTextRequest, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError);

    void updateVtopSession(String sessionId, String userId, String signature, String value, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError);

    void submitVtopQuestion(String sessionId, long userId, String question, boolean anonymous, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError);

    void getVtopQuestionById(String sessionId, String userId, long questionId, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError);

    /**
     * Paged by an int limit and an int page, as getVtopProblemQuestions is. The interface doesn't
     * say whether pages count from zero or one.
     */
    void getVtopQuestionInfos(String sessionId, long problemId, int limit, int page, SuccessCallback<List<VtopQuestionInfo>> onSuccess, ErrorCallback onError);

    void getVtopQuestionInfo(String sessionId, long userId, long questionId, SuccessCallback<VtopQuestionInfo> onSuccess, ErrorCallback onError);

    void getVtopProblemSubjects(String sessionId, SuccessCallback<List<VtopProblemSubject>> onSuccess, ErrorCallback onError);

    void getVtopProblemQuestions(String sessionId, long problemId, int limit, int page, SuccessCallback<List<VtopProblemQuestion>> onSuccess, ErrorCallback onError);

    void getVtopProblemQuestion(String sessionId, long questionId, SuccessCallback<VtopProblemQuestion> onSuccess, ErrorCallback onError);

    void deleteVtopQuestion(String sessionId, long questionId, SuccessCallback<DeleteVtopQuestionResponse> onSuccess, ErrorCallback onError);

    void getVtopChatToken(String sessionId, SuccessCallback<VtopChatTokenResponse> onSuccess, ErrorCallback onError);

    void reportVtopIssue(String sessionId, long flag, int ticketNumber, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    /**
     * onlyAvailableAssignedQuestions is a boxed Boolean, so it has three possible argument states:
     * true, false or null.
     */
    void getPracticeProblemSet(String sessionId, long userId, Boolean onlyAvailableAssignedQuestions, SuccessCallback<PracticeProblemSetInfo> onSuccess, ErrorCallback onError);

    /**
     * Passes a boxed Integer num beside the Bitmap, so null is a legal value for it.
     */
    void uploadVtopSessionFile(String sessionId, String memberId, VtopSessionFileRequest vtopSessionFileRequest, Bitmap avatar, Integer num, SuccessCallback<VtopSessionFileResponse> onSuccess, ErrorCallback onError);

    void updateVtopQuestion(String sessionId, long questionId, String content, boolean isAnonymous, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError);

    /**
     * The only Vtop call here that takes no session id; publishingKey is passed instead.
     */
    void sendVtopEvent(String publishingKey, String signatures, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void postVtopSessionValue(String sessionId, String signature, long id, String value, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void sendVtopSessionRequest(String sessionId, String signature, String body, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void getVtopDeviceVersions(String sessionId, VtopDeviceVersionsRequest vtopDeviceVersionsRequest, SuccessCallback<VtopDeviceVersionsResponse> onSuccess, ErrorCallback onError);

    void getFeedbackTypes(SuccessCallback<List<FeedbackType>> onSuccess, ErrorCallback onError);

    void getClient(SuccessCallback<Client> onSuccess, ErrorCallback onError);

    void sendFeedback(String subject, String message, String from, SuccessCallback<User> onSuccess, ErrorCallback onError);

    void updateUser(String firstName, String lastName, String email, String encryptedPassword, SuccessCallback<User> onSuccess, ErrorCallback onError);

    /**
     * The only operation that returns a value directly. It gives back a boolean when the call
     * returns and takes no callbacks, so no later outcome can be reported.
     */
    boolean impersonate(String email);


    /**
     * Has one abstract method, so a lambda can implement it. Unlike ErrorCallback it carries an
     * int code with the message and has no unauthorized method.
     */
    interface ErrorWithCodeCallback {
        void onError(int errorCode, String error);
    }

    /**
     * A functional interface, so callers can pass a lambda or a method reference. T fixes the
     * payload type for each operation, from single objects to lists to plain Object.
     */
    interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    void getTutoringNumber(SuccessCallback<TutoringNumberResponse> onSuccess, ErrorCallback onError);

    void getTutorMe(SuccessCallback<TutorMe> onSuccess, ErrorCallback onError);

    /**
     * Answers with the same TutorMe type that getTutorMe yields.
     */
    void updateTutorName(String firstName, String lastName, SuccessCallback<TutorMe> onSuccess, ErrorCallback onError);

    void getTutorSettings(SuccessCallback<TutorSettings> onSuccess, ErrorCallback onError);

    void updateTutorSettings(TutorSettingsUpdateRequest request, SuccessCallback<TutorSettings> onSuccess, ErrorCallback onError);

    void updateTutorCompany(TutorCompanyUpdateRequest request, SuccessCallback<TutorCompany> onSuccess, ErrorCallback onError);

    void updateNotificationTimes(NotificationTimesUpdateRequest request, SuccessCallback<NotificationTimesResponse> onSuccess, ErrorCallback onError);

    void getNotificationTimes(SuccessCallback<NotificationTimesResponse> onSuccess, ErrorCallback onError);

    /**
     * removeProfileAvatar and deleteAvatar both take no other arguments and answer with
     * AvatarDeleteResponse.
     */
    void removeProfileAvatar(SuccessCallback<AvatarDeleteResponse> onSuccess, ErrorCallback onError);

    /**
     * Like getTutoringSessions, keyed by a nullable Long tutorPeriodId.
     */
    void getTutorLedgers(Long tutorPeriodId, SuccessCallback<TutorLedgersResponse> onSuccess, ErrorCallback onError);


    void getClientSettings(SuccessCallback<ClientSettings> onSuccess, ErrorCallback onError);

    /**
     * Takes a ClientSettings as the request, not a separate update-request type as the tutor
     * settings call does.
     */
    void updateClientSettings(ClientSettings request, SuccessCallback<ClientSettings> onSuccess, ErrorCallback onError);

    void getImpersonationInfo(String variableValue, SuccessCallback<ImpersonationInfo> onSuccess, ErrorCallback onError);

    void getNotificationSettings(SuccessCallback<NotificationSettingsResponse> onSuccess, ErrorCallback onError);

    void updateNotificationSettings(NotificationSettingsUpdateRequest request, SuccessCallback<NotificationSettingsResponse> onSuccess, ErrorCallback onError);

    void getTutorPeriods(SuccessCallback<List<TutorPeriod>> onSuccess, ErrorCallback onError);

    void getPreferredLanguages(SuccessCallback<List<PreferredLanguage>> onSuccess, ErrorCallback onError);

    /**
     * updateAddress and createAddress both take and return Address, so only the method chosen
     * separates an update from a create.
     */
    void updateAddress(Address addressToUpdate, SuccessCallback<Address> onSuccess, ErrorCallback onError);

    void createAddress(Address addressToCreate, SuccessCallback<Address> onSuccess, ErrorCallback onError);

    void deleteAddress(long addressId, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    /**
     * listAddresses and getAddresses share one signature, as do listPhones and getPhones.
     */
    void listAddresses(SuccessCallback<List<Address>> onSuccess, ErrorCallback onError);

    void getAddresses(SuccessCallback<List<Address>> onSuccess, ErrorCallback onError);

    void getCompanyTypes(SuccessCallback<List<CompanyType>> onSuccess, ErrorCallback onError);

    void getPhoneNumberTypes(SuccessCallback<List<PhoneNumberType>> onSuccess, ErrorCallback onError);

    void listPhones(SuccessCallback<List<Phone>> onSuccess, ErrorCallback onError);

    void getPhones(SuccessCallback<List<Phone>> onSuccess, ErrorCallback onError);

    void getAvatar(SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError);

    /**
     * Adds a long user id to the same Phone payload that updatePhone takes.
     */
    void updatePhoneForUser(Phone phone, long userId, SuccessCallback<Phone> onSuccess, ErrorCallback onError);

    void updatePhone(Phone phone, SuccessCallback<Phone> onSuccess, ErrorCallback onError);

    void deletePhone(long phoneId, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    /**
     * Answers with the same List<DayOfWeekTimePeriod> type that getDayOfWeekTimePeriods and
     * getAvailability return.
     */
    void updateAvailability(AvailabilityUpdateRequest request, SuccessCallback<List<DayOfWeekTimePeriod>> onSuccess, ErrorCallback onError);

    void getTutorClients(SuccessCallback<List<TutorClient>> onSuccess, ErrorCallback onError);

    void replaceAvatar(AvatarUpdateRequest avaterUpdateRequest, Bitmap bitmap, SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError);

    void getMyAvatar(SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError);

    void deleteAvatar(SuccessCallback<AvatarDeleteResponse> onSuccess, ErrorCallback onError);

    /**
     * Takes the user id as a String, while getMyPersonalStatement takes no id at all.
     */
    void getTutorPersonalStatement(String userId, SuccessCallback<TutorPersonalStatement> onSuccess, ErrorCallback onError);

    void getMyPersonalStatement(SuccessCallback<TutorPersonalStatement> onSuccess, ErrorCallback onError);

    void getPusherInfo(SuccessCallback<PusherInfo> onSuccess, ErrorCallback onError);

    void registerPushToken(String appId, String token, SuccessCallback<Object> onSuccess, ErrorCallback onError);

    void getTutorEmergencyContact(SuccessCallback<TutorEmergencyContact> onSuccess, ErrorCallback onError);

    void updateTutorEmergencyContact(EmergencyContactUpdateRequest request, SuccessCallback<TutorEmergencyContact> onSuccess, ErrorCallback onError);

    void getAssessableTutorSubjects(SuccessCallback<List<AssessableTutorSubject>> onSuccess, ErrorCallback onError);

    /** Adds the given subjects to the tutor's assessable subjects; answers with the subjects saved. */
    void updateAssessableTutorSubjects(long[] subjectIds, SuccessCallback<List<AssessableTutorSubject>> onSuccess, ErrorCallback onError);

    /**
     * includeCompleted is a primitive boolean, so every caller must pass an explicit value.
     */
    void getTutoringAssignments(boolean includeCompleted, SuccessCallback<List<TutoringAssignment>> onSuccess, ErrorCallback onError);

    void getSessionUrls(long id, SuccessCallback<SessionUrlsResponse> onSuccess, ErrorCallback onError);

    void getAppointments(SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorCallback onError);

    void getGroups(SuccessCallback<List<TutorClient>> onSuccess, ErrorCallback onError);

    /**
     * Takes a free-text query string. getTutorClients and getGroups take no filter but answer with
     * the same List<TutorClient> type.
     */
    void getClients(String query, SuccessCallback<List<TutorClient>> onSuccess, ErrorCallback onError);

    /**
     * clientId is a boxed Long and may be null.
     */
    void getTutorTypes(Long clientId, SuccessCallback<List<TutoringType>> onSuccess, ErrorCallback onError);

    /**
     * Takes an array of tutor-client ids. An empty array is a legal argument, and the interface
     * gives it no particular meaning.
     */
    void getAvailability(long[] tutorClientIds, SuccessCallback<List<DayOfWeekTimePeriod>> onSuccess, ErrorCallback onError);

    void updatePersonalStatement(String personalStatement, SuccessCallback<TutorPersonalStatement> onSuccess, ErrorCallback onError);

    /**
     * offsetFromStart is a long and the note is a String; the success value is an untyped Object.
     */
    void createBookmark(String accessKey, String sessionId, long offsetFromStart, String note, SuccessCallback<Object> onSuccess, ErrorCallback onError);
}
