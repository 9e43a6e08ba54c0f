/*
 * Every TutorApi call becomes one request through VolleyApi.send. Each method builds a path from
 * V2 or V3, adds a query with query(), and builds a JSON body with body(), with() or withImage().
 * The response Type is either a class or listOf(...) for JSON arrays. Both callbacks go straight
 * to send, with onError wrapped by VolleyApi.failure, so nothing here inspects results. The one
 * mutable field, vtopHost, is read by vtop() whenever a vtop path is built, so setVtopHost must
 * run before the calls it should redirect. joinVtopSession and sendFeedback start a second request
 * only after the first one succeeds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * TutorApi over the shared VolleyApi. Paths follow the backend's scheme (as RetrofitApi states it):
 * /vtwa/v2/&lt;collection&gt;[/&lt;id&gt;[/&lt;part&gt;]], "me" for the signed-in user's own record, updates
 * as PUT with the id in the body, /vtwa/v3/devices/... for the device calls; vtop sessions under
 * /vtwa/v2/vtop_sessions/&lt;session id&gt;, on the vtop host once one is known.
 */
public class ApiServiceImpl implements TutorApi {

    /**
     * Path roots: V2 prefixes almost every call, and V3 only the sync-time device call.
     */
    private static final String V2 = "/vtwa/v2";
    private static final String V3 = "/vtwa/v3";

    private final VolleyApi volley;
    /**
     * Base of vtop() URLs; null or empty leaves vtop paths relative like the others. It is set
     * only through setVtopHost and read each time a vtop path is built, so a change affects only
     * requests built afterwards.
     */
    private String vtopHost;

    /**
     * Uses the process-wide VolleyApi singleton; the other constructor accepts any instance.
     */
    public ApiServiceImpl() {
        this(VolleyApi.getInstance());
    }

    public ApiServiceImpl(VolleyApi volley) {
        this.volley = volley;
    }

    /**
     * Single funnel to VolleyApi.send; type may be a plain Class or a parameterized Type from
     * listOf, and both callbacks pass through untouched.
     */
    private <T> void send(int method, String path, Object body, Type type, SuccessCallback<T> onSuccess, VolleyApi.FailureListener onFailure) {
        volley.send(method, path, body, type, onSuccess, onFailure);
    }

    /**
     * Builds the runtime type List<type> so Gson can read a JSON array into typed elements, since
     * List.class alone would lose the element type to erasure. Example: listOf(Score.class)
     * describes List<Score>.
     */
    static Type listOf(Class<?> type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    /** A JSON body from name/value pairs. */
    static Map<String, Object> body(Object... pairs) {
        // Insertion order is kept, so JSON fields come out in the order given, and a repeated name
        // keeps its last value. Unlike query(), null values are put into the map too.
        Map<String, Object> body = new LinkedHashMap<>();
        // pairs must alternate String name and value. An odd count throws
        // ArrayIndexOutOfBoundsException when reading the value after the last name, and a
        // non-String name throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /** "?a=1&b=2" from name/value pairs, leaving out null values. */
    static String query(Object... pairs) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                // Values are stringified with String.valueOf (true becomes "true", 5L becomes "5")
                // and percent-encoded by Uri.Builder, so characters such as + or : in a timestamp
                // offset travel as %2B and %3A.
                builder.appendQueryParameter((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
        }
        // getEncodedQuery is null when nothing was appended. So query("a", null) yields "" and
        // query("a", 1, "b", null) yields "?a=1", and callers can always append the result to a
        // path.
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : "?" + query;
    }

    /**
     * Joins ids with commas and no spaces: {3, 7} gives "3,7". An empty array gives "", which
     * query() still sends as an empty parameter because it skips only null.
     */
    private static String ids(long[] ids) {
        StringBuilder out = new StringBuilder();
        for (long id : ids) {
            // The separator depends on whether anything was written yet, so there is never a
            // leading or trailing comma.
            out.append(out.length() == 0 ? "" : ",").append(id);
        }
        return out.toString();
    }

    /**
     * Formats as ISO 8601 to the second with a +hh:mm offset, or Z at zero offset; null in gives
     * null out, which query() then omits.
     */
    private static String iso(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        // A new formatter per call avoids sharing a SimpleDateFormat, which keeps mutable state;
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        // Using the calendar's own zone makes the printed wall-clock time and offset describe the
        // instant the caller set, not a shift into the device zone.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    private static String now() {
        // The current instant formatted in UTC, so the string always ends in Z.
        return iso(Calendar.getInstance(TimeZone.getTimeZone("UTC")));
    }

    /** The signed-in user's own record for his addresses and phones: a client's, else a tutor's. */
    private static String me() {
        // Read on every call, so it follows whoever is current when the request is built. With no
        // user, or a user who is not a client, it falls back to the tutor record: a client yields
        // /vtwa/v2/clients/me, anyone else /vtwa/v2/tutors/me.
        User user = AppInfo.getCurrentUser();
        return V2 + (user != null && user.getIsClient() ? "/clients/me" : "/tutors/me");
    }

    /** The request's JSON with the picture added as base64 JPEG under "image". */
    static JsonElement withImage(Object request, Bitmap image) {
        // A null request starts from an empty object. Only a JSON object can take the extra field,
        // so a request that serializes to an array or primitive, or a null image, comes back
        // without a picture.
        JsonElement json = request == null ? new JsonObject() : VolleyApi.toJsonTree(request);
        if (image != null && json.isJsonObject()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 90 on the 0 to 100 scale; NO_WRAP keeps line breaks out of the
            // base64 text inside the JSON string.
            image.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            json.getAsJsonObject().addProperty("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        }
        return json;
    }

    private String vtop(String sessionId, String rest) {
        // One trailing slash on the host is removed, so joining it with V2 gives a single slash.
        // The session id is percent-encoded as one path segment, so a slash or space in it cannot
        // split the path. rest is either a sub-path with its own query or just a query: with no
        // host set, vtop("s1", "?user_id=4") gives /vtwa/v2/vtop_sessions/s1?user_id=4.
        return (vtopHost == null || vtopHost.isEmpty() ? "" : vtopHost.replaceFirst("/$", "")) + V2 + "/vtop_sessions/" + Uri.encode(sessionId) + rest;
    }

    /** The request's JSON with name/value pairs added. */
    static JsonElement with(Object request, Object... pairs) {
        // A null request starts from an empty object; any other request must serialize to a JSON
        // object, since getAsJsonObject throws IllegalStateException for anything else.
        JsonElement json = request == null ? new JsonObject() : VolleyApi.toJsonTree(request);
        for (int i = 0; i < pairs.length; i += 2) {
            // Each value goes through toJsonTree, so nested objects and lists keep their
            // structure; a name already present in the request's JSON is replaced by the added
            // value.
            json.getAsJsonObject().add((String) pairs[i], VolleyApi.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    /**
     * A failure in either step reaches the same onError, and onSuccess fires only after the
     * read-back succeeds. The POST's reply is read as a plain Object and not used, and the
     * read-back passes a null signature, which query() leaves out.
     */
    @Override
    public void joinVtopSession(String accessKey, String sessionUid, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError) {
        // The member holding the access key is added first, then the session is read back with him in it.
        send(Request.Method.POST, vtop(sessionUid, "/members"), body("access_key", accessKey), Object.class,
                member -> getVtopSession(accessKey, sessionUid, null, onSuccess, onError), VolleyApi.failure(onError));
    }

    /**
     * The POST's reply is discarded. Only after it succeeds is GET /users/me sent and its User
     * passed to onSuccess; a failure of either request reaches onError.
     */
    @Override
    public void sendFeedback(String subject, String message, String from, SuccessCallback<User> onSuccess, ErrorCallback onError) {
        // Sends the feedback, then hands back the user who sent it.
        send(Request.Method.POST, V2 + "/users/me/feedbacks", body("subject", subject, "message", message, "from", from), Object.class,
                feedback -> send(Request.Method.GET, V2 + "/users/me", null, User.class, onSuccess, VolleyApi.failure(onError)),
                VolleyApi.failure(onError));
    }

    /** Ends an impersonation: later calls go out as the signed-in user again. */
    @Override
    public void refreshSession() {
        volley.setImpersonateEmail(null);
    }

    /** The vtop calls go to this host from now on, without what was held for the one before. */
    @Override
    public void setVtopHost(String hostUrl) {
        // Takes effect through vtop(), which reads the field on every call; an empty string there
        // acts like null.
        vtopHost = hostUrl;
    }

    /** Impersonation: with an address, later calls carry it as X-VT-Impersonation. */
    @Override
    public boolean impersonate(String email) {
        volley.setImpersonateEmail(email);
        // The address is handed to setImpersonateEmail even when null or empty. The return value
        // only reports whether a non-empty one was given, so "" returns false.
        return email != null && !email.isEmpty();
    }

    @Override
    public void getVtopProblemConcepts(String sessionId, long userId, SuccessCallback<List<VtopProblemConcept>> onSuccess, ErrorCallback onError) {
        // The primitive userId is always sent, so 0 goes out as user_id=0 rather than being left
        // out.
        send(Request.Method.GET, vtop(sessionId, "/problem_concepts" + query("user_id", userId)), null, listOf(VtopProblemConcept.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void answerVtopQuestion(String sessionId, long userId, String signature, boolean answer, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError) {
        // PUT on the singular /question sub-path; user, signature and the boolean answer all
        // travel in the body, none in the URL.
        send(Request.Method.PUT, vtop(sessionId, "/question"), body("user_id", userId, "signature", signature, "answer", answer), VtopQuestion.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void syncProblemQuestions(List<SyncInfo> syncInfos, long loggedInUserId, SuccessCallback<List<ProblemQuestion>> onSuccess, ErrorCallback onError) {
        // Body {"sync_infos": list, "user_id": id}; the reply is read as a JSON array of
        // ProblemQuestion via listOf.
        send(Request.Method.POST, V2 + "/problem_questions/sync", body("sync_infos", syncInfos, "user_id", loggedInUserId), listOf(ProblemQuestion.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void syncProblemProblemQuestions(List<SyncInfo> syncInfos, long loggedInUserId, SuccessCallback<List<ProblemProblemQuestion>> onSuccess, ErrorCallback onError) {
        // Same sync body shape as the question sync, on the problem_problem_questions collection.
        send(Request.Method.POST, V2 + "/problem_problem_questions/sync", body("sync_infos", syncInfos, "user_id", loggedInUserId), listOf(ProblemProblemQuestion.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void syncProblemQuestionAnswers(List<SyncInfo> syncInfos, long loggedInUserId, SuccessCallback<List<ProblemQuestionAnswer>> onSuccess, ErrorCallback onError) {
        // Same sync body shape again; only the path and the element type of the returned array
        // differ.
        send(Request.Method.POST, V2 + "/problem_question_answers/sync", body("sync_infos", syncInfos, "user_id", loggedInUserId), listOf(ProblemQuestionAnswer.class), onSuccess, VolleyApi.failure(onError));
    }

    /**
     * tutorStudentId is a primitive, so it is always in the query, 0 included.
     */
    @Override
    public void getAssignmentBonuses(long tutorStudentId, SuccessCallback<List<AssignmentBonus>> onSuccess, ErrorCallback onError) {
        // The id its callers pass is the tutor student the session is for (InvoiceSessionActivity).
        send(Request.Method.GET, V2 + "/tutors/me/assignment_bonuses" + query("tutor_student_id", tutorStudentId), null, listOf(AssignmentBonus.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void uploadAvatar(AvatarUpdateRequest avatarUpdateRequest, Bitmap image, SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError) {
        // withImage puts the request's fields and the JPEG into one JSON object; replaceAvatar
        // sends the same shape to the same path.
        send(Request.Method.PUT, V2 + "/users/me/avatar", withImage(avatarUpdateRequest, image), AvatarResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getWebScreenConfig(SuccessCallback<WebScreenConfigResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/web_screen_config", null, WebScreenConfigResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopConfig(SuccessCallback<ConfigVtopResponse> onSuccess, ErrorCallback onError) {
        // Built from V2 alone, so it goes to the default host even once a vtop host is set.
        send(Request.Method.GET, V2 + "/vtop_config", null, ConfigVtopResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorSubjectsProblems(long subjectId, SuccessCallback<GetTutorSubjectsProblemResponse> onSuccess, ErrorCallback onError) {
        // subject_id is always sent because it is a primitive long.
        send(Request.Method.GET, V2 + "/tutors/me/subjects_problems" + query("subject_id", subjectId), null, GetTutorSubjectsProblemResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getProblem(long problemId, SuccessCallback<Problem> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/problems/" + problemId, null, Problem.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getSyncTime(SuccessCallback<SyncTime> onSuccess, ErrorCallback onError) {
        // The only call built on V3.
        send(Request.Method.GET, V3 + "/devices/sync_time", null, SyncTime.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void syncSubjects(List<SyncInfo> lastSync, SuccessCallback<List<Subject>> onSuccess, ErrorCallback onError) {
        // Unlike the problem syncs, the body carries only sync_infos, with no user id.
        send(Request.Method.POST, V2 + "/subjects/sync", body("sync_infos", lastSync), listOf(Subject.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getScores(SuccessCallback<List<Score>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/scores", null, listOf(Score.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void loadDesiredPlacement(long tutorId, String verificationKey, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError) {
        // verification_key goes in the query. When it is null, query() drops it and the URL
        // becomes the same as getDesiredPlacementForTutor's.
        send(Request.Method.GET, V2 + "/tutors/" + tutorId + "/desired_placement" + query("verification_key", verificationKey), null, DesiredPlacement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getDesiredPlacementForTutor(long tutorId, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError) {
        // Same resource as loadDesiredPlacement, without a key.
        send(Request.Method.GET, V2 + "/tutors/" + tutorId + "/desired_placement", null, DesiredPlacement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getDesiredPlacementById(long placementId, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError) {
        // Looks up by placement id rather than tutor id.
        send(Request.Method.GET, V2 + "/desired_placements/" + placementId, null, DesiredPlacement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getDesiredPlacementByKey(long placementId, String key, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError) {
        // A null key is dropped from the URL, giving the same request as getDesiredPlacementById.
        send(Request.Method.GET, V2 + "/desired_placements/" + placementId + query("key", key), null, DesiredPlacement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void createDesiredPlacement(DesiredPlacement desiredPlacement, SuccessCallback<DesiredPlacement> onSuccess, ErrorCallback onError) {
        // The whole DesiredPlacement is the body, and the created one is read back.
        send(Request.Method.POST, V2 + "/desired_placements", desiredPlacement, DesiredPlacement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void cancelDesiredPlacement(long placementId, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // DELETE with no body; the reply type is Object, so callers get no typed result.
        send(Request.Method.DELETE, V2 + "/desired_placements/" + placementId, null, Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void requestInstantHookup(long placementId, String phoneNumber, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // POST to the placement's hookups sub-collection, with only phone_number in the body.
        send(Request.Method.POST, V2 + "/desired_placements/" + placementId + "/hookups", body("phone_number", phoneNumber), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void submitNetPromoterScore(int score, SuccessCallback<NetPromoterScoreResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.POST, V2 + "/net_promoter_scores", body("score", score), NetPromoterScoreResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getLlpWhiteboard(String accessKey, String sessionUid, long whiteboardId, SuccessCallback<LlpWhiteboard> onSuccess, ErrorCallback onError) {
        // The access key goes out under the parameter name signature, and the whiteboard is
        // addressed by its numeric id.
        send(Request.Method.GET, V2 + "/llp_whiteboards/" + whiteboardId + query("signature", accessKey), null, LlpWhiteboard.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getLlpWhiteboards(String accessKey, String sessionUid, SuccessCallback<List<LlpWhiteboard>> onSuccess, ErrorCallback onError) {
        // Filters by online_session_id; a null session id or key is left out of the query.
        send(Request.Method.GET, V2 + "/llp_whiteboards" + query("online_session_id", sessionUid, "signature", accessKey), null, listOf(LlpWhiteboard.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void saveLlpWhiteboard(String accessKey, String sessionUid, LlpWhiteboard whiteboard, SuccessCallback<LlpWhiteboard> onSuccess, ErrorCallback onError) {
        // online_session_id is added to the whiteboard's JSON, replacing any value of that name
        // already in it; the key rides in the query as signature.
        send(Request.Method.POST, V2 + "/llp_whiteboards" + query("signature", accessKey), with(whiteboard, "online_session_id", sessionUid), LlpWhiteboard.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateLlpWhiteboard(String accessKey, String sessionUid, LlpWhiteboard whiteboard, SuccessCallback<LlpWhiteboard> onSuccess, ErrorCallback onError) {
        // Same body and query as saveLlpWhiteboard, but a PUT to the collection path, so the
        // whiteboard is identified by what its JSON carries.
        send(Request.Method.PUT, V2 + "/llp_whiteboards" + query("signature", accessKey), with(whiteboard, "online_session_id", sessionUid), LlpWhiteboard.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getMessengerToken(String deviceRegistrationId, SuccessCallback<MessengerUsersTokenResponse> onSuccess, ErrorCallback onError) {
        // A PUT rather than a GET, since the device registration id travels in the body.
        send(Request.Method.PUT, V2 + "/users/me/messenger_token", body("device_registration_id", deviceRegistrationId), MessengerUsersTokenResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void addMessengerUserToTwilio(String userId, String senderId, SuccessCallback<MessengerUsersAddToTwilioResponse> onSuccess, ErrorCallback onError) {
        // Both ids are Strings in the body, unlike the long ids used elsewhere.
        send(Request.Method.POST, V2 + "/messenger_users", body("user_id", userId, "sender_id", senderId), MessengerUsersAddToTwilioResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getMessengerContacts(SuccessCallback<MessengerUsersContactsResponse> onSuccess, ErrorCallback onError) {
        // Same URL as the user read in sendFeedback, read into MessengerUsersContactsResponse
        // instead of User.
        send(Request.Method.GET, V2 + "/users/me", null, MessengerUsersContactsResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void markRead(long userId, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // read_at is stamped in UTC by now() when the request is built, not when the server
        // receives it.
        send(Request.Method.PUT, V2 + "/users/" + userId + "/read_receipt", body("read_at", now()), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getMobileConfig(SuccessCallback<MobileConfigResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/mobile_config", null, MobileConfigResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    /**
     * tutorStudentId is always in the query, 0 included, because it is a primitive.
     */
    @Override
    public void getTutorRateTypes(long tutorStudentId, SuccessCallback<List<TutorRateType>> onSuccess, ErrorCallback onError) {
        // The id its callers pass is the tutor student the session is for (InvoiceSessionActivity).
        send(Request.Method.GET, V2 + "/tutors/me/rate_types" + query("tutor_student_id", tutorStudentId), null, listOf(TutorRateType.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getClientStudents(SuccessCallback<List<ClientStudent>> onSuccess, ErrorCallback onError) {
        // Always the client's own record, unlike the address and phone calls, which choose it
        // through me().
        send(Request.Method.GET, V2 + "/clients/me/students", null, listOf(ClientStudent.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getDayOfWeekTimePeriods(String availabilityArea, SuccessCallback<List<DayOfWeekTimePeriod>> onSuccess, ErrorCallback onError) {
        // availability_area is omitted when null, leaving a bare path.
        send(Request.Method.GET, V2 + "/tutors/me/day_of_week_time_periods" + query("availability_area", availabilityArea), null, listOf(DayOfWeekTimePeriod.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPostAssessment(long tutorId, long assessmentId, SuccessCallback<PostAssessmentResponse> onSuccess, ErrorCallback onError) {
        // Reads by explicit tutor id, while submitPostAssessment always writes to tutors/me.
        send(Request.Method.GET, V2 + "/tutors/" + tutorId + "/post_assessments/" + assessmentId, null, PostAssessmentResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void submitPostAssessment(long subjectId, long assessmentId, List<ProblemRespondentAnswer> answers, SuccessCallback<PostAssessmentResponse> onSuccess, ErrorCallback onError) {
        // subject_id goes in the query and the answers list under "answers" in the body.
        send(Request.Method.PUT, V2 + "/tutors/me/post_assessments/" + assessmentId + query("subject_id", subjectId), body("answers", answers), PostAssessmentResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringAppointments(SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError) {
        // An ErrorWithCodeCallback is handed to VolleyApi.failure here, as in the other
        // appointment-list searches.
        send(Request.Method.GET, V2 + "/tutoring_appointments", null, listOf(TutoringAppointment.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringAppointment(long appointmentId, SuccessCallback<TutoringAppointment> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutoring_appointments/" + appointmentId, null, TutoringAppointment.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void createTutoringAppointment(TutoringAppointmentCreateRequest request, SuccessCallback<TutoringAppointment> onSuccess, ErrorCallback onError) {
        // The create request is the whole body; the created appointment comes back.
        send(Request.Method.POST, V2 + "/tutoring_appointments", request, TutoringAppointment.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void rateTutoringAppointment(long appointmentId, int score, String comment, boolean recommend, SuccessCallback<TutoringAppointmentClientRatingResponse> onSuccess, ErrorCallback onError) {
        // score, comment and recommend go in the body; a null comment is still put into the map
        // built by body().
        send(Request.Method.PUT, V2 + "/tutoring_appointments/" + appointmentId + "/client_rating", body("score", score, "comment", comment, "recommend", recommend), TutoringAppointmentClientRatingResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void cancelTutoringAppointment(long appointmentId, boolean notify, SuccessCallback<TutoringAppointmentDeleteResponse> onSuccess, ErrorCallback onError) {
        // notify rides in the query as "true" or "false", since this DELETE carries no body.
        send(Request.Method.DELETE, V2 + "/tutoring_appointments/" + appointmentId + query("notify", notify), null, TutoringAppointmentDeleteResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getUpcomingTutoringAppointments(SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError) {
        // upcoming=true is the only difference from getTutoringAppointments.
        send(Request.Method.GET, V2 + "/tutoring_appointments" + query("upcoming", true), null, listOf(TutoringAppointment.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringAppointmentVtopSession(long appointmentId, SuccessCallback<TutoringAppointmentVtopSessionResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutoring_appointments/" + appointmentId + "/vtop_session", null, TutoringAppointmentVtopSessionResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void listTutoringAppointmentVtopSessions(SuccessCallback<TutoringAppointmentVtopSessionResponse> onSuccess, ErrorCallback onError) {
        // Reads the signed-in user's list into the single TutoringAppointmentVtopSessionResponse
        // type, not a List.
        send(Request.Method.GET, V2 + "/users/me/tutoring_appointment_vtop_sessions", null, TutoringAppointmentVtopSessionResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void searchOnlineAppointments(OnlineAppointmentsRequest request, SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError) {
        // toQueryParams() is appended directly, so it must start with ? whenever it adds anything;
        // a null request throws NullPointerException before any request is sent.
        send(Request.Method.GET, V2 + "/tutors/me/online_appointments" + request.toQueryParams(), null, listOf(TutoringAppointment.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void findOnlineAppointments(OnlineAppointmentsRequest request, SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorWithCodeCallback onError) {
        // Same query as searchOnlineAppointments, against the client's record instead of the
        // tutor's.
        send(Request.Method.GET, V2 + "/clients/me/online_appointments" + request.toQueryParams(), null, listOf(TutoringAppointment.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateTutoringAppointment(TutoringAppointmentUpdateRequest request, SuccessCallback<TutoringAppointment> onSuccess, ErrorCallback onError) {
        // PUT on the collection path: the appointment is identified by the id inside the request
        // body.
        send(Request.Method.PUT, V2 + "/tutoring_appointments", request, TutoringAppointment.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void respondToTutoringAppointment(long appointmentId, long responderId, int responseType, SuccessCallback<TutoringAppointmentRespondResponse> onSuccess, ErrorCallback onError) {
        // responder_id and response_type go in the body; response_type is an int passed through
        // unchanged.
        send(Request.Method.PUT, V2 + "/tutoring_appointments/" + appointmentId + "/response", body("responder_id", responderId, "response_type", responseType), TutoringAppointmentRespondResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringAppointmentBusyTimes(long appointmentId, Calendar startTime, Calendar endTime, SuccessCallback<List<TutoringAppointmentBusy>> onSuccess, ErrorCallback onError) {
        // A null start or end is dropped from the query. The offsets printed by iso() are
        // percent-encoded, so +02:00 travels as %2B02%3A00 and is not read back as a space.
        send(Request.Method.GET, V2 + "/tutoring_appointments/" + appointmentId + "/busy_times" + query("start_time", iso(startTime), "end_time", iso(endTime)), null, listOf(TutoringAppointmentBusy.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringAppointmentBusyTimesForTutor(long tutorId, Calendar startTime, Calendar endTime, SuccessCallback<List<TutoringAppointmentBusy>> onSuccess, ErrorCallback onError) {
        // Same time window as the per-appointment call, keyed by tutor id instead.
        send(Request.Method.GET, V2 + "/tutors/" + tutorId + "/busy_times" + query("start_time", iso(startTime), "end_time", iso(endTime)), null, listOf(TutoringAppointmentBusy.class), onSuccess, VolleyApi.failure(onError));
    }

    /**
     * Example: 7 gives ?tutor_period_id=7, while null and 0 both give a bare
     * /vtwa/v2/tutoring_sessions.
     */
    @Override
    public void getTutoringSessions(Long tutorPeriodId, SuccessCallback<List<TutoringSession>> onSuccess, ErrorCallback onError) {
        // The id its callers pass is a pay period (ActivityLogTutorDrawerActivity); 0 is the current one.
        send(Request.Method.GET, V2 + "/tutoring_sessions" + query("tutor_period_id", tutorPeriodId == null || tutorPeriodId == 0 ? null : tutorPeriodId), null, listOf(TutoringSession.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getActiveSession(SuccessCallback<ActiveSessionResponse> onSuccess, ErrorCallback onError) {
        // Same endpoint and response type as fetchActiveSession.
        send(Request.Method.GET, V2 + "/users/me/active_session", null, ActiveSessionResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void createTutoringSession(TutoringSessionCreateRequest request, SuccessCallback<TutoringSession> onSuccess, ErrorCallback onError) {
        send(Request.Method.POST, V2 + "/tutoring_sessions", request, TutoringSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void rateTutoringSession(long tutoringSessionId, int score, String comment, SuccessCallback<TutoringSessionClientRatingResponse> onSuccess, ErrorCallback onError) {
        // Body has score and comment only, with no recommend flag, unlike the appointment rating.
        send(Request.Method.PUT, V2 + "/tutoring_sessions/" + tutoringSessionId + "/client_rating", body("score", score, "comment", comment), TutoringSessionClientRatingResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void deleteTutoringSession(long tutoringSessionId, SuccessCallback<TutoringSessionDeleteResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.DELETE, V2 + "/tutoring_sessions/" + tutoringSessionId, null, TutoringSessionDeleteResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void acknowledgeTutoringSession(long tutoringSessionId, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // Only acknowledged:true is sent, as a PUT on the session's own path;
        // updateTutoringSession instead PUTs the collection path.
        send(Request.Method.PUT, V2 + "/tutoring_sessions/" + tutoringSessionId, body("acknowledged", true), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateTutoringSession(TutoringSessionUpdateRequest request, SuccessCallback<TutoringSession> onSuccess, ErrorCallback onError) {
        // The session is identified by the id inside the request.
        send(Request.Method.PUT, V2 + "/tutoring_sessions", request, TutoringSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void fetchActiveSession(SuccessCallback<ActiveSessionResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/active_session", null, ActiveSessionResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getSurveyHashes(SuccessCallback<SurveyHashesResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/survey_hashes", null, SurveyHashesResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void submitSurvey(String hash, boolean passed, boolean dismissed, SuccessCallback<SurveyResponse> onSuccess, ErrorCallback onError) {
        // passed and dismissed both go as JSON booleans beside the hash.
        send(Request.Method.POST, V2 + "/surveys", body("hash", hash, "passed", passed, "dismissed", dismissed), SurveyResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    /**
     * The query is the whole rest, so the URL is the session root itself; a null key or signature
     * is left out, which joinVtopSession relies on.
     */
    @Override
    public void getVtopSession(String accessKey, String sessionUid, String signature, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError) {
        // As its callers pass them (the session's LLP and companion screens): the member's access key, then the session.
        send(Request.Method.GET, vtop(sessionUid, query("access_key", accessKey, "signature", signature)), null, VtopSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopSessionConfig(String sessionId, String userId, SuccessCallback<VtopSessionConfig> onSuccess, ErrorCallback onError) {
        // userId is a String here and is dropped from the query when null.
        send(Request.Method.GET, vtop(sessionId, "/config" + query("user_id", userId)), null, VtopSessionConfig.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateVtopSessionConfig(String sessionId, String userId, VtopSessionConfig config, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError) {
        // PUTs the session root, like the whiteboard, math-text and value updates. Only the body
        // key and query differ, and each reply is read as the whole VtopSession.
        send(Request.Method.PUT, vtop(sessionId, query("user_id", userId)), body("config", config), VtopSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void setVtopSessionFlag(String sessionId, long flag, boolean enabled, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // The flag number itself becomes the JSON field name: flag 4 with enabled true sends {"4":
        // true}.
        send(Request.Method.PUT, vtop(sessionId, "/flags"), body(String.valueOf(flag), enabled), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopSessionWhiteboard(String sessionId, String userId, SuccessCallback<VtopSessionWhiteboard> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/whiteboard" + query("user_id", userId)), null, VtopSessionWhiteboard.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateVtopSessionWhiteboard(String sessionId, String userId, VtopSessionWhiteboard whiteboard, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError) {
        // Body {"whiteboard": ...} on the session root, as in updateVtopSessionConfig.
        send(Request.Method.PUT, vtop(sessionId, query("user_id", userId)), body("whiteboard", whiteboard), VtopSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopSessionMember(String sessionId, long userId, SuccessCallback<VtopSessionMember> onSuccess, ErrorCallback onError) {
        // The long user id is the member's path segment.
        send(Request.Method.GET, vtop(sessionId, "/members/" + userId), null, VtopSessionMember.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void requestVtopHelp(String sessionId, String userId, VtopHelpRequest vtopHelpRequest, SuccessCallback<VtopHelpRequestResponse> onSuccess, ErrorCallback onError) {
        // Goes to the help-request collection on the default host, not through vtop(). A null
        // vtopHelpRequest throws NullPointerException. Its JSON gets session_id and user_id added,
        // replacing any fields of those names.
        send(Request.Method.POST, V2 + "/vtop_help_requests", with(vtopHelpRequest.toJsonObject(), "session_id", sessionId, "user_id", userId), VtopHelpRequestResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void cancelVtopHelpRequest(String sessionId, Long helpRequestId, int ticketNumber, String reason, SuccessCallback<VtopCancelHelpRequestResponse> onSuccess, ErrorCallback onError) {
        // ticket_number is an int, so it is always sent; reason is dropped when null.
        send(Request.Method.DELETE, V2 + "/vtop_help_requests/" + helpRequestId + query("ticket_number", ticketNumber, "reason", reason), null, VtopCancelHelpRequestResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPendingHelpTickets(String sessionId, Long problemId, SuccessCallback<List<VtopPendingHelpTicketInfo>> onSuccess, ErrorCallback onError) {
        // problem_id is left out when null, leaving session_id as the only parameter.
        send(Request.Method.GET, V2 + "/vtop_help_requests" + query("session_id", sessionId, "problem_id", problemId), null, listOf(VtopPendingHelpTicketInfo.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void deleteVtopSession(String sessionId, String userId, String signature, SuccessCallback<VtopSessionDeleteResponse> onSuccess, ErrorCallback onError) {
        // DELETE on the session root, with identity in the query and no body.
        send(Request.Method.DELETE, vtop(sessionId, query("user_id", userId, "signature", signature)), null, VtopSessionDeleteResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void postVtopChatMessage(String sessionId, String fromId, VtopChatPostRequest vtopChat, SuccessCallback<VtopSessionChatResponse> onSuccess, ErrorCallback onError) {
        // The sender goes in the query as from_id; the chat request object is the body.
        send(Request.Method.POST, vtop(sessionId, "/chats" + query("from_id", fromId)), vtopChat, VtopSessionChatResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopSessionChats(String sessionId, String memberId, SuccessCallback<VtopSessionChatsResponse> onSuccess, ErrorCallback onError) {
        // A GET on the session root, like getVtopSession, but with member_id and read as
        // VtopSessionChatsResponse.
        send(Request.Method.GET, vtop(sessionId, query("member_id", memberId)), null, VtopSessionChatsResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopSessionMembers(String sessionId, String memberId, SuccessCallback<List<VtopSessionMember>> onSuccess, ErrorCallback onError) {
        // The member list sits on the same sub-path that joinVtopSession POSTs to.
        send(Request.Method.GET, vtop(sessionId, "/members"), null, listOf(VtopSessionMember.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void removeVtopSessionMember(String sessionId, long memberId, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        send(Request.Method.DELETE, vtop(sessionId, "/members/" + memberId), null, Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopQuestions(String sessionId, String userId, SuccessCallback<List<VtopQuestion>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/questions"), null, listOf(VtopQuestion.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopQuestionDetail(String sessionId, String id, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError) {
        // Same URL shape as getVtopQuestionById, with the id given as a String.
        send(Request.Method.GET, vtop(sessionId, "/questions/" + id), null, VtopQuestion.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopSessionMathText(String sessionId, String signature, SuccessCallback<VtopSessionMathText> onSuccess, ErrorCallback onError) {
        // signature in the query; null drops it.
        send(Request.Method.GET, vtop(sessionId, "/math_text" + query("signature", signature)), null, VtopSessionMathText.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateVtopSessionMathText(String sessionId, String userId, String selectedLanguage, VtopSessionPutMathTextRequest request, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError) {
        // language goes beside user_id in the query, and the request under math_text in the body.
        send(Request.Method.PUT, vtop(sessionId, query("user_id", userId, "language", selectedLanguage)), body("math_text", request), VtopSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateVtopSession(String sessionId, String userId, String signature, String value, SuccessCallback<VtopSession> onSuccess, ErrorCallback onError) {
        // The value String is wrapped as {"value": ...} and PUT on the session root.
        send(Request.Method.PUT, vtop(sessionId, query("user_id", userId, "signature", signature)), body("value", value), VtopSession.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void submitVtopQuestion(String sessionId, long userId, String question, boolean anonymous, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError) {
        // The question text travels under content, and the anonymous flag under is_anonymous.
        send(Request.Method.POST, vtop(sessionId, "/questions"), body("user_id", userId, "content", question, "is_anonymous", anonymous), VtopQuestion.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopQuestionById(String sessionId, String userId, long questionId, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/questions/" + questionId), null, VtopQuestion.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopQuestionInfos(String sessionId, long problemId, int limit, int page, SuccessCallback<List<VtopQuestionInfo>> onSuccess, ErrorCallback onError) {
        // limit and page are ints and always present: limit 20, page 2 adds &limit=20&page=2 after
        // problem_id.
        send(Request.Method.GET, vtop(sessionId, "/question_infos" + query("problem_id", problemId, "limit", limit, "page", page)), null, listOf(VtopQuestionInfo.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopQuestionInfo(String sessionId, long userId, long questionId, SuccessCallback<VtopQuestionInfo> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/question_infos/" + questionId), null, VtopQuestionInfo.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopProblemSubjects(String sessionId, SuccessCallback<List<VtopProblemSubject>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/problem_subjects"), null, listOf(VtopProblemSubject.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopProblemQuestions(String sessionId, long problemId, int limit, int page, SuccessCallback<List<VtopProblemQuestion>> onSuccess, ErrorCallback onError) {
        // Paged like getVtopQuestionInfos, over problem questions.
        send(Request.Method.GET, vtop(sessionId, "/problem_questions" + query("problem_id", problemId, "limit", limit, "page", page)), null, listOf(VtopProblemQuestion.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopProblemQuestion(String sessionId, long questionId, SuccessCallback<VtopProblemQuestion> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/problem_questions/" + questionId), null, VtopProblemQuestion.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void deleteVtopQuestion(String sessionId, long questionId, SuccessCallback<DeleteVtopQuestionResponse> onSuccess, ErrorCallback onError) {
        // DELETE with no body; the reply is read into DeleteVtopQuestionResponse.
        send(Request.Method.DELETE, vtop(sessionId, "/questions/" + questionId), null, DeleteVtopQuestionResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopChatToken(String sessionId, SuccessCallback<VtopChatTokenResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, vtop(sessionId, "/chat_token"), null, VtopChatTokenResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void reportVtopIssue(String sessionId, long flag, int ticketNumber, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // flag and ticket_number go in the body as numbers, unlike setVtopSessionFlag, where the
        // flag becomes a field name.
        send(Request.Method.POST, vtop(sessionId, "/issues"), body("flag", flag, "ticket_number", ticketNumber), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPracticeProblemSet(String sessionId, long userId, Boolean onlyAvailableAssignedQuestions, SuccessCallback<PracticeProblemSetInfo> onSuccess, ErrorCallback onError) {
        // The Boolean filter is dropped when null, so three cases reach the server: true, false,
        // or absent.
        send(Request.Method.GET, vtop(sessionId, "/practice_problem_set" + query("user_id", userId, "only_available_assigned_questions", onlyAvailableAssignedQuestions)), null, PracticeProblemSetInfo.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void uploadVtopSessionFile(String sessionId, String memberId, VtopSessionFileRequest request, Bitmap file, Integer num, SuccessCallback<VtopSessionFileResponse> onSuccess, ErrorCallback onError) {
        // num is left out of the query when null; withImage adds the file to the request's JSON as
        // a base64 JPEG.
        send(Request.Method.POST, vtop(sessionId, "/files" + query("member_id", memberId, "num", num)), withImage(request, file), VtopSessionFileResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateVtopQuestion(String sessionId, long questionId, String content, boolean isAnonymous, SuccessCallback<VtopQuestion> onSuccess, ErrorCallback onError) {
        // Changes the content and anonymity of an existing question by id.
        send(Request.Method.PUT, vtop(sessionId, "/questions/" + questionId), body("content", content, "is_anonymous", isAnonymous), VtopQuestion.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void sendVtopEvent(String publishingKey, String signatures, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // Built from V2 alone, so it goes to the default host even when a vtop host is set.
        send(Request.Method.POST, V2 + "/vtop_events", body("publishing_key", publishingKey, "signatures", signatures), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void postVtopSessionValue(String sessionId, String signature, long id, String value, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // The numeric id and the value text go in the body, the signature in the query.
        send(Request.Method.POST, vtop(sessionId, "/values" + query("signature", signature)), body("id", id, "value", value), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void sendVtopSessionRequest(String sessionId, String signature, String requestBody, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // requestBody is wrapped as a JSON string under "body", not sent as raw JSON.
        send(Request.Method.POST, vtop(sessionId, "/requests" + query("signature", signature)), body("body", requestBody), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getVtopDeviceVersions(String sessionId, VtopDeviceVersionsRequest request, SuccessCallback<VtopDeviceVersionsResponse> onSuccess, ErrorCallback onError) {
        // A PUT that sends the device versions request as its body and reads back
        // VtopDeviceVersionsResponse.
        send(Request.Method.PUT, vtop(sessionId, "/device_versions"), request, VtopDeviceVersionsResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getFeedbackTypes(SuccessCallback<List<FeedbackType>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/feedback_types", null, listOf(FeedbackType.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getClient(SuccessCallback<Client> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/clients/me", null, Client.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateUser(String firstName, String lastName, String email, String encryptedPassword, SuccessCallback<User> onSuccess, ErrorCallback onError) {
        // The password goes under encrypted_password exactly as passed; nothing here transforms
        // it.
        send(Request.Method.PUT, V2 + "/users/me", body("first_name", firstName, "last_name", lastName, "email", email, "encrypted_password", encryptedPassword), User.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringNumber(SuccessCallback<TutoringNumberResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/tutoring_number", null, TutoringNumberResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorMe(SuccessCallback<TutorMe> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutors/me", null, TutorMe.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateTutorName(String firstName, String lastName, SuccessCallback<TutorMe> onSuccess, ErrorCallback onError) {
        // Only the two names are in the body; the reply is the whole TutorMe.
        send(Request.Method.PUT, V2 + "/tutors/me", body("first_name", firstName, "last_name", lastName), TutorMe.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorSettings(SuccessCallback<TutorSettings> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutors/me/settings", null, TutorSettings.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateTutorSettings(TutorSettingsUpdateRequest request, SuccessCallback<TutorSettings> onSuccess, ErrorCallback onError) {
        send(Request.Method.PUT, V2 + "/tutors/me/settings", request, TutorSettings.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateTutorCompany(TutorCompanyUpdateRequest request, SuccessCallback<TutorCompany> onSuccess, ErrorCallback onError) {
        // PUT of the company request on the tutor's own company sub-path.
        send(Request.Method.PUT, V2 + "/tutors/me/company", request, TutorCompany.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateNotificationTimes(NotificationTimesUpdateRequest request, SuccessCallback<NotificationTimesResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.PUT, V2 + "/users/me/notification_times", request, NotificationTimesResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getNotificationTimes(SuccessCallback<NotificationTimesResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/notification_times", null, NotificationTimesResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void removeProfileAvatar(SuccessCallback<AvatarDeleteResponse> onSuccess, ErrorCallback onError) {
        // Same DELETE on /users/me/avatar as deleteAvatar.
        send(Request.Method.DELETE, V2 + "/users/me/avatar", null, AvatarDeleteResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    /**
     * Example: null or 0 gives a bare /vtwa/v2/tutors/me, the path getTutorMe reads, while 3 adds
     * ?tutor_period_id=3; the reply is read as TutorLedgersResponse.
     */
    @Override
    public void getTutorLedgers(Long tutorPeriodId, SuccessCallback<TutorLedgersResponse> onSuccess, ErrorCallback onError) {
        // The id its callers pass is a pay period (ActivityLogTutorDrawerActivity); 0 is the current one.
        send(Request.Method.GET, V2 + "/tutors/me" + query("tutor_period_id", tutorPeriodId == null || tutorPeriodId == 0 ? null : tutorPeriodId), null, TutorLedgersResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getClientSettings(SuccessCallback<ClientSettings> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/clients/me/settings", null, ClientSettings.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateClientSettings(ClientSettings request, SuccessCallback<ClientSettings> onSuccess, ErrorCallback onError) {
        // The settings object is sent whole and the stored one read back.
        send(Request.Method.PUT, V2 + "/clients/me/settings", request, ClientSettings.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getImpersonationInfo(String email, SuccessCallback<ImpersonationInfo> onSuccess, ErrorCallback onError) {
        // The email is percent-encoded into a single path segment, so @ becomes %40 and a slash
        // cannot split the path.
        send(Request.Method.GET, V2 + "/impersonation_infos/" + Uri.encode(email), null, ImpersonationInfo.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getNotificationSettings(SuccessCallback<NotificationSettingsResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/notification_settings", null, NotificationSettingsResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateNotificationSettings(NotificationSettingsUpdateRequest request, SuccessCallback<NotificationSettingsResponse> onSuccess, ErrorCallback onError) {
        // A new NotificationSettingsRequestConverter builds the JSON body on each call, rather
        // than the request being serialized directly.
        send(Request.Method.PUT, V2 + "/users/me/notification_settings", new NotificationSettingsRequestConverter().toJsonObject(request), NotificationSettingsResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorPeriods(SuccessCallback<List<TutorPeriod>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutor_periods", null, listOf(TutorPeriod.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPreferredLanguages(SuccessCallback<List<PreferredLanguage>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/preferred_languages", null, listOf(PreferredLanguage.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateAddress(Address address, SuccessCallback<Address> onSuccess, ErrorCallback onError) {
        // me() chooses the client or tutor record; the address is identified by the id in its
        // body.
        send(Request.Method.PUT, me() + "/addresses", address, Address.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void createAddress(Address address, SuccessCallback<Address> onSuccess, ErrorCallback onError) {
        // POST on the same collection creates an address.
        send(Request.Method.POST, me() + "/addresses", address, Address.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void deleteAddress(long addressId, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // DELETE by address id under the record me() picks.
        send(Request.Method.DELETE, me() + "/addresses/" + addressId, null, Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void listAddresses(SuccessCallback<List<Address>> onSuccess, ErrorCallback onError) {
        // Follows me(), unlike getAddresses, which always reads the tutor record.
        send(Request.Method.GET, me() + "/addresses", null, listOf(Address.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getAddresses(SuccessCallback<List<Address>> onSuccess, ErrorCallback onError) {
        // Fixed tutor path, whatever kind of user is signed in.
        send(Request.Method.GET, V2 + "/tutors/me/addresses", null, listOf(Address.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getCompanyTypes(SuccessCallback<List<CompanyType>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/company_types", null, listOf(CompanyType.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPhoneNumberTypes(SuccessCallback<List<PhoneNumberType>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/phone_number_types", null, listOf(PhoneNumberType.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void listPhones(SuccessCallback<List<Phone>> onSuccess, ErrorCallback onError) {
        // Follows me(), unlike getPhones, which is fixed to the tutor record.
        send(Request.Method.GET, me() + "/phone_numbers", null, listOf(Phone.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPhones(SuccessCallback<List<Phone>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutors/me/phone_numbers", null, listOf(Phone.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getAvatar(SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/avatar", null, AvatarResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updatePhoneForUser(Phone phone, long userId, SuccessCallback<Phone> onSuccess, ErrorCallback onError) {
        // Targets another user's phone list by explicit id rather than through me().
        send(Request.Method.PUT, V2 + "/users/" + userId + "/phone_numbers", phone, Phone.class, onSuccess, VolleyApi.failure(onError));
    }

    /**
     * Example: getPhoneId() 0 sends a POST and 12 sends a PUT, both to me()'s /phone_numbers; a
     * null phone throws before anything is sent.
     */
    @Override
    public void updatePhone(Phone phone, SuccessCallback<Phone> onSuccess, ErrorCallback onError) {
        // A new phone (no id yet) is created; one with an id is changed.
        send(phone.getPhoneId() == 0 ? Request.Method.POST : Request.Method.PUT, me() + "/phone_numbers", phone, Phone.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void deletePhone(long phoneId, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // DELETE by phone id under the record me() picks.
        send(Request.Method.DELETE, me() + "/phone_numbers/" + phoneId, null, Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateAvailability(AvailabilityUpdateRequest request, SuccessCallback<List<DayOfWeekTimePeriod>> onSuccess, ErrorCallback onError) {
        // Sends the weekly availability and reads the resulting list back.
        send(Request.Method.PUT, V2 + "/tutors/me/day_of_week_time_periods", request, listOf(DayOfWeekTimePeriod.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorClients(SuccessCallback<List<TutorClient>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutors/me/clients", null, listOf(TutorClient.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void replaceAvatar(AvatarUpdateRequest request, Bitmap bitmap, SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError) {
        // withImage merges the fields and the JPEG as in uploadAvatar.
        send(Request.Method.PUT, V2 + "/users/me/avatar", withImage(request, bitmap), AvatarResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getMyAvatar(SuccessCallback<AvatarResponse> onSuccess, ErrorCallback onError) {
        // Same GET as getAvatar.
        send(Request.Method.GET, V2 + "/users/me/avatar", null, AvatarResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void deleteAvatar(SuccessCallback<AvatarDeleteResponse> onSuccess, ErrorCallback onError) {
        send(Request.Method.DELETE, V2 + "/users/me/avatar", null, AvatarDeleteResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorPersonalStatement(String userId, SuccessCallback<TutorPersonalStatement> onSuccess, ErrorCallback onError) {
        // The userId String goes into the path as given.
        send(Request.Method.GET, V2 + "/users/" + userId + "/personal_statement", null, TutorPersonalStatement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getMyPersonalStatement(SuccessCallback<TutorPersonalStatement> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/personal_statement", null, TutorPersonalStatement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getPusherInfo(SuccessCallback<PusherInfo> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/users/me/pusher_info", null, PusherInfo.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void registerPushToken(String appId, String token, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // app_id and token both go in the body of a PUT.
        send(Request.Method.PUT, V2 + "/devices/push_token", body("app_id", appId, "token", token), Object.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorEmergencyContact(SuccessCallback<TutorEmergencyContact> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutors/me/emergency_contact", null, TutorEmergencyContact.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateTutorEmergencyContact(EmergencyContactUpdateRequest request, SuccessCallback<TutorEmergencyContact> onSuccess, ErrorCallback onError) {
        send(Request.Method.PUT, V2 + "/tutors/me/emergency_contact", request, TutorEmergencyContact.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getAssessableTutorSubjects(SuccessCallback<List<AssessableTutorSubject>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutors/me/assessable_subjects", null, listOf(AssessableTutorSubject.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updateAssessableTutorSubjects(long[] subjectIds, SuccessCallback<List<AssessableTutorSubject>> onSuccess, ErrorCallback onError) {
        // The long[] is placed under subject_ids in the body, and the updated list is read back.
        send(Request.Method.PUT, V2 + "/tutors/me/assessable_subjects", body("subject_ids", subjectIds), listOf(AssessableTutorSubject.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutoringAssignments(boolean includeCompleted, SuccessCallback<List<TutoringAssignment>> onSuccess, ErrorCallback onError) {
        // includeCompleted is a primitive, so it is always sent, false included.
        send(Request.Method.GET, V2 + "/tutoring_assignments" + query("include_completed", includeCompleted), null, listOf(TutoringAssignment.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getSessionUrls(long id, SuccessCallback<SessionUrlsResponse> onSuccess, ErrorCallback onError) {
        // The session id selects its urls sub-resource.
        send(Request.Method.GET, V2 + "/tutoring_sessions/" + id + "/urls", null, SessionUrlsResponse.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getAppointments(SuccessCallback<List<TutoringAppointment>> onSuccess, ErrorCallback onError) {
        send(Request.Method.GET, V2 + "/tutoring_appointments", null, listOf(TutoringAppointment.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getGroups(SuccessCallback<List<TutorClient>> onSuccess, ErrorCallback onError) {
        // Groups are read as TutorClient entries, the same type getTutorClients uses.
        send(Request.Method.GET, V2 + "/tutors/me/groups", null, listOf(TutorClient.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getClients(String query, SuccessCallback<List<TutorClient>> onSuccess, ErrorCallback onError) {
        // The parameter named query does not hide the static query() method, since Java keeps
        // method and variable names apart. A null search string drops the parameter, giving the
        // same URL as getTutorClients.
        send(Request.Method.GET, V2 + "/tutors/me/clients" + query("query", query), null, listOf(TutorClient.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getTutorTypes(Long clientId, SuccessCallback<List<TutoringType>> onSuccess, ErrorCallback onError) {
        // A null clientId is left out of the query.
        send(Request.Method.GET, V2 + "/tutoring_types" + query("client_id", clientId), null, listOf(TutoringType.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void getAvailability(long[] tutorClientIds, SuccessCallback<List<DayOfWeekTimePeriod>> onSuccess, ErrorCallback onError) {
        // ids() joins the array, so {3, 7} gives ?tutor_client_ids=3%2C7, with the comma
        // percent-encoded. An empty array still sends tutor_client_ids with an empty value.
        send(Request.Method.GET, V2 + "/tutors/me/day_of_week_time_periods" + query("tutor_client_ids", ids(tutorClientIds)), null, listOf(DayOfWeekTimePeriod.class), onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void updatePersonalStatement(String statement, SuccessCallback<TutorPersonalStatement> onSuccess, ErrorCallback onError) {
        // The text travels under personal_statement.
        send(Request.Method.PUT, V2 + "/users/me/personal_statement", body("personal_statement", statement), TutorPersonalStatement.class, onSuccess, VolleyApi.failure(onError));
    }

    @Override
    public void createBookmark(String accessKey, String sessionId, long offsetFromStart, String note, SuccessCallback<Object> onSuccess, ErrorCallback onError) {
        // The access key rides in the query, while offset and note go in the body; the offset is a
        // primitive long, so 0 is sent too.
        send(Request.Method.POST, vtop(sessionId, "/bookmarks" + query("access_key", accessKey)), body("offset_from_start", offsetFromStart, "note", note), Object.class, onSuccess, VolleyApi.failure(onError));
    }
}
