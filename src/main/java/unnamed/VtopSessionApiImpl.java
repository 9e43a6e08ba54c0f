/*
 * Turns each VtopSessionApi call into one HTTP request through VolleyApi and reports the outcome
 * on the EventBus: call sends the request, maps a success to the event its EventFactory builds and
 * maps a failure to a VtopErrorEvent. Writes to a session's config, whiteboard, math text or
 * membership chain a second GET of the whole session via thenSession, and only that second answer
 * is posted. Three methods (getSessionMembers, joinSession, reportMe) bypass the bus and answer a
 * Callback instead, with null on any failure. The class keeps no state beyond its two
 * collaborators.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.obvono.common.data.LlpWhiteboard;
import com.obvono.common.data.TutoringAppointmentVtopSessionResponse;
import com.obvono.common.data.VtopChat;
import com.obvono.common.data.VtopChatPostRequest;
import com.obvono.common.data.VtopHelpRequest;
import com.obvono.common.data.VtopHelpRequestResponse;
import com.obvono.common.data.VtopCancelHelpRequestResponse;
import com.obvono.common.data.VtopPendingHelpTicketInfo;
import com.obvono.common.data.VtopProblemConcept;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopProblemSubject;
import com.obvono.common.data.VtopQuestion;
import com.obvono.common.data.VtopSession;
import com.obvono.common.data.VtopSessionChatsResponse;
import com.obvono.common.data.VtopSessionConfig;
import com.obvono.common.data.VtopSessionFileRequest;
import com.obvono.common.data.VtopSessionFileResponse;
import com.obvono.common.data.VtopSessionMathText;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.VtopSessionPutMathTextRequest;
import com.obvono.common.data.VtopSessionWhiteboard;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

import static unnamed.ApiServiceImpl.body;
import static unnamed.ApiServiceImpl.listOf;
import static unnamed.ApiServiceImpl.query;
import static unnamed.ApiServiceImpl.with;
import static unnamed.ApiServiceImpl.withImage;

/**
 * VtopSessionApi over the shared VolleyApi, on the same paths as ApiServiceImpl's vtop calls
 * (/vtwa/v2/vtop_sessions/&lt;session id&gt;/...). Each answer is posted on the event bus as the
 * interface's response event with the caller's tag; a failure as a ServiceError with the call's
 * error code (ERROR_CODE_UNAUTHORIZED on 401) as a VtopErrorEvent.
 */
public class VtopSessionApiImpl implements VtopSessionApi {

    /**
     * Prefix of every path here; session paths get it through session(), while the help request,
     * problem and LLP whiteboard paths add it directly.
     */
    private static final String V2 = "/vtwa/v2";

    private final EventBus eventBus;
    /**
     * Does all the HTTP work; every success and failure listener below is handed to it, and events
     * are posted from inside those listeners.
     */
    private final VolleyApi volley;

    public VtopSessionApiImpl(EventBus eventBus, VolleyApi volley) {
        this.eventBus = eventBus;
        this.volley = volley;
    }

    /** The event to post for an answer, or null when a later call posts it. */
    private interface EventFactory<T> {
        Object create(T response);
    }

    /**
     * Sends one request and wires both outcomes to the bus; tag is used directly only for the
     * error event, since each EventFactory already captures it. Example: a 401 on putSessionConfig
     * posts VtopErrorEvent(tag, ERROR_CODE_UNAUTHORIZED, message), while a 500 posts it with
     * ERROR_CODE_PUT_VTOP_SESSION_CONFIG.
     */
    private <T> void call(Object tag, int method, String path, Object body, Type type, int errorCode, EventFactory<T> event) {
        volley.<T>send(method, path, body, type, response -> {
            // A factory that returns null means nothing at all is posted for this answer, neither
            // a response event nor an error.
            Object posted = event.create(response);
            if (posted != null) {
                eventBus.post(posted);
            }
        }, (status, message) ->
                eventBus.post(new VtopErrorEvent(tag, status == RetrofitWrapper.UNAUTHORIZED_CODE ? ERROR_CODE_UNAUTHORIZED : errorCode, message)));
    }

    private static String session(String sessionId) {
        // Uri.encode percent-encodes the id so it stays a single path segment; an id of "a b/c"
        // becomes "a%20b%2Fc".
        return V2 + "/vtop_sessions/" + android.net.Uri.encode(sessionId);
    }

    /** Reads the session back after a change to one of its parts, for the events that carry it. */
    private void thenSession(Object tag, String sessionId, int errorCode, EventFactory<VtopSession> event) {
        // The write's own answer is discarded and the posted event carries this fresh session
        // instead. If this read fails, the error carries the write's error code even though the
        // write itself succeeded.
        call(tag, Request.Method.GET, session(sessionId), null, VtopSession.class, errorCode, event);
    }

    @Override
    public void getSession(Object tag, String sessionId, long memberId) {
        // Same request and event as getSessionState; both post SessionStartResponse, so listeners
        // can tell the two apart only by tag.
        call(tag, Request.Method.GET, session(sessionId) + query("member_id", memberId), null, VtopSession.class, ERROR_CODE_GET_VTOP_SESSION,
                (VtopSession s) -> new SessionStartResponse(tag, s));
    }

    @Override
    public void putMemberJoin(Object tag, String sessionId, Long memberId, int role, String devices) {
        // Joins by POSTing a new member with joined set to true, then re-reads the session so that
        // SessionJoinResponse carries the whole session rather than the member answer.
        call(tag, Request.Method.POST, session(sessionId) + "/members", body("id", memberId, "role", role, "devices", devices, "joined", true), Object.class,
                ERROR_CODE_PUT_VTOP_MEMBER_JOIN, member -> {
                    thenSession(tag, sessionId, ERROR_CODE_PUT_VTOP_MEMBER_JOIN, s -> new SessionJoinResponse(tag, s));
                    return null;
                });
    }

    @Override
    public void postSessionFile(Object tag, String sessionId, String memberId, VtopSessionFileRequest request, Bitmap uploadPreview, Integer sizeLimit) {
        // member_id and size_limit go in the query string, while withImage builds the body from
        // the request and the preview bitmap.
        call(tag, Request.Method.POST, session(sessionId) + "/files" + query("member_id", memberId, "size_limit", sizeLimit), withImage(request, uploadPreview),
                VtopSessionFileResponse.class, ERROR_CODE_POST_VTOP_SESSION_FILE, (VtopSessionFileResponse r) -> new SessionFileResponse(tag, r));
    }

    @Override
    public void putMemberCompanionLeave(Object tag, String sessionId, long memberId, String companionId, boolean isTutorOffline) {
        // Marks the companion as gone with a PUT on the member itself (companion_left true, plus
        // is_tutor_offline), then re-reads the session for SessionLeaveResponse.
        call(tag, Request.Method.PUT, session(sessionId) + "/members/" + memberId, body("companion_id", companionId, "companion_left", true, "is_tutor_offline", isTutorOffline),
                Object.class, ERROR_CODE_PUT_VTOP_MEMBER_COMPANION_LEAVE, member -> {
                    thenSession(tag, sessionId, ERROR_CODE_PUT_VTOP_MEMBER_COMPANION_LEAVE, s -> new SessionLeaveResponse(tag, s));
                    return null;
                });
    }

    @Override
    public void putSessionConfig(Object tag, String sessionId, String memberId, VtopSessionConfig config) {
        // The PUT's answer, although decoded as a config, is ignored; SessionPutResultEvent gets
        // the whole session from the follow-up read.
        call(tag, Request.Method.PUT, session(sessionId) + "/config" + query("member_id", memberId), config, VtopSessionConfig.class,
                ERROR_CODE_PUT_VTOP_SESSION_CONFIG, c -> {
                    thenSession(tag, sessionId, ERROR_CODE_PUT_VTOP_SESSION_CONFIG, s -> new SessionPutResultEvent(tag, s));
                    return null;
                });
    }

    @Override
    public void getSessionConfig(Object tag, boolean isTutor, String sessionId, String tabName) {
        // The config is read per role and tab: isTutor true asks with role=tutor, false with
        // role=student.
        call(tag, Request.Method.GET, session(sessionId) + "/config" + query("role", isTutor ? "tutor" : "student", "tab", tabName), null, VtopSessionConfig.class,
                ERROR_CODE_GET_VTOP_SESSION_CONFIG, (VtopSessionConfig c) -> new SessionConfigRequestEvent(tag, c));
    }

    @Override
    public void deleteSession(Object tag, String sessionId, String memberId) {
        // Ending the session is a DELETE on the session itself; its answer is decoded as a
        // VtopSession and posted as SessionEndResponse.
        call(tag, Request.Method.DELETE, session(sessionId) + query("member_id", memberId), null, VtopSession.class, ERROR_CODE_DELETE_VTOP_SESSION,
                (VtopSession s) -> new SessionEndResponse(tag, s));
    }

    @Override
    public void postSessionMessage(Object tag, String sessionId, String memberId, String message, String clientId) {
        // Same path and success event as postSessionChats; this variant builds the body from plain
        // fields, and client_id goes along with the message.
        call(tag, Request.Method.POST, session(sessionId) + "/chats", body("member_id", memberId, "message", message, "client_id", clientId), VtopChat.class,
                ERROR_CODE_POST_VTOP_SESSION_CHATS, (VtopChat c) -> new ChatMessageReceivedEvent(tag, c));
    }

    @Override
    public void putSessionWhiteboard(Object tag, String sessionId, String memberId, VtopSessionWhiteboard whiteboard) {
        // Unlike getSessionWhiteboard, success posts SessionFetchResultEvent holding the re-read
        // session, not the whiteboard just written.
        call(tag, Request.Method.PUT, session(sessionId) + "/whiteboard" + query("member_id", memberId), whiteboard, VtopSessionWhiteboard.class,
                ERROR_CODE_PUT_VTOP_SESSION_WHITEBOARD, w -> {
                    thenSession(tag, sessionId, ERROR_CODE_PUT_VTOP_SESSION_WHITEBOARD, s -> new SessionFetchResultEvent(tag, s));
                    return null;
                });
    }

    @Override
    public void putSessionTabChange(Object tag, String sessionId, String memberId, String tabName) {
        // Only the active_tab field is sent, as a PUT on the session itself; the answer body is
        // ignored and a bare AckResponse confirms success.
        call(tag, Request.Method.PUT, session(sessionId) + query("member_id", memberId), body("active_tab", tabName), Object.class,
                ERROR_CODE_PUT_VTOP_SESSION_TAB_CHANGE, s -> new AckResponse(tag));
    }

    @Override
    public void getSessionWhiteboard(Object tag, String sessionId, long memberId) {
        // Answers with WhiteboardRequestEvent, the same event getSessionDetails posts when it
        // reads by access key.
        call(tag, Request.Method.GET, session(sessionId) + "/whiteboard" + query("member_id", memberId), null, VtopSessionWhiteboard.class,
                ERROR_CODE_GET_VTOP_SESSION_WHITEBOARD, (VtopSessionWhiteboard w) -> new WhiteboardRequestEvent(tag, w));
    }

    @Override
    public void getSessionMathText(Object tag, String sessionId, long memberId) {
        call(tag, Request.Method.GET, session(sessionId) + "/math_text" + query("member_id", memberId), null, VtopSessionMathText.class,
                ERROR_CODE_GET_VTOP_SESSION_MATH_TEXT, (VtopSessionMathText m) -> new MathTextRequestEvent(tag, m));
    }

    @Override
    public void putSessionMathText(Object tag, String sessionId, String memberId, String sessionIdToDelete, VtopSessionPutMathTextRequest request) {
        // sessionIdToDelete travels as the socket_id query parameter; the math text answer is
        // ignored in favour of a re-read session posted as VtopSessionResponseEvent.
        call(tag, Request.Method.PUT, session(sessionId) + "/math_text" + query("member_id", memberId, "socket_id", sessionIdToDelete), request, VtopSessionMathText.class,
                ERROR_CODE_PUT_VTOP_SESSION_MATH_TEXT, m -> {
                    thenSession(tag, sessionId, ERROR_CODE_PUT_VTOP_SESSION_MATH_TEXT, s -> new VtopSessionResponseEvent(tag, s));
                    return null;
                });
    }

    @Override
    public void getSessionProblemQuestions(Object tag, String sessionId, long memberId) {
        // The session's active question; a session without one answers 404, the no-active-question error.
        call(tag, Request.Method.GET, session(sessionId) + "/active_question" + query("member_id", memberId), null, VtopQuestion.class,
                ERROR_CODE_GET_VTOP_SESSION_ACTIVE_QUESTION, (VtopQuestion q) -> new ActiveQuestionResponse(tag, q));
    }

    @Override
    public void putSessionActiveQuestion(Object tag, String sessionId, long memberId, boolean isActiveQuestion) {
        // The path segment after /questions/ is memberId, and the body carries only the active
        // flag.
        call(tag, Request.Method.PUT, session(sessionId) + "/questions/" + memberId, body("active", isActiveQuestion), VtopQuestion.class,
                ERROR_CODE_PUT_VTOP_QUESTIONS_SET_ACTIVE, (VtopQuestion q) -> new SetActiveQuestionResponse(tag, q));
    }

    @Override
    public void getSessionActiveQuestion(Object tag, String sessionId, String memberId, long questionId) {
        // The problem question of the active (or any) session question, by its problem question id.
        call(tag, Request.Method.GET, session(sessionId) + "/problem_questions/" + questionId, null, VtopProblemQuestion.class,
                ERROR_CODE_GET_VTOP_SESSION_PROBLEM_QUESTIONS, (VtopProblemQuestion q) -> new ProblemQuestionResponse(tag, q));
    }

    @Override
    public void getProblemSubjects(Object tag, String sessionId, String memberId) {
        // The answer is decoded as a list of VtopProblemSubject and posted whole; this path
        // carries no member id.
        call(tag, Request.Method.GET, session(sessionId) + "/problem_subjects", null, listOf(VtopProblemSubject.class),
                ERROR_CODE_GET_VTOP_PROBLEM_SUBJECTS, (java.util.List<VtopProblemSubject> l) -> new ProblemSubjectListResponse(tag, l));
    }

    @Override
    public void deleteVtopQuestions(Object tag, String sessionId, String questionId) {
        // The success event's id comes from questionId, not from the answer: "42" posts
        // QuestionIdResponse(tag, 42L). A non-numeric id throws NumberFormatException inside the
        // success listener, after the DELETE has already succeeded.
        call(tag, Request.Method.DELETE, session(sessionId) + "/questions/" + questionId, null, Object.class,
                ERROR_CODE_DELETE_VTOP_QUESTIONS, q -> new QuestionIdResponse(tag, Long.parseLong(questionId)));
    }

    @Override
    public void putQuestionsShowExplanation(Object tag, String questionId, long memberId, String sessionIdToDelete, boolean isActiveQuestion) {
        // sessionIdToDelete is the session in the path, and isActiveQuestion becomes the
        // show_explanation field.
        call(tag, Request.Method.PUT, session(sessionIdToDelete) + "/questions/" + questionId, body("show_explanation", isActiveQuestion), VtopQuestion.class,
                ERROR_CODE_PUT_VTOP_QUESTIONS_SHOW_EXPLANATION, (VtopQuestion q) -> new ShowExplanationQuestionResponse(tag, q));
    }

    @Override
    public void getSessionMembers(String sessionId, long memberId, Callback<VtopSessionMember> callback) {
        // Callback variant: the member goes straight to the callback, and any failure, a 401
        // included, gives the callback null rather than posting an error event.
        volley.send(Request.Method.GET, session(sessionId) + "/members/" + memberId, null, VtopSessionMember.class,
                (VtopSessionMember m) -> callback.accept(m), (status, message) -> callback.accept(null));
    }

    @Override
    public void postSessionChats(Object tag, String sessionId, String memberId, VtopChatPostRequest request) {
        // The body is built by with from the request and memberId as member_id; the answer is
        // posted as ChatMessageReceivedEvent, as in postSessionMessage.
        call(tag, Request.Method.POST, session(sessionId) + "/chats", with(request, "member_id", memberId), VtopChat.class,
                ERROR_CODE_POST_VTOP_SESSION_CHATS, (VtopChat c) -> new ChatMessageReceivedEvent(tag, c));
    }

    @Override
    public void getOnlineSessionsQuestions(Object tag, String memberId, String sessionIdToDelete) {
        // sessionIdToDelete names the session whose question list is read.
        call(tag, Request.Method.GET, session(sessionIdToDelete) + "/questions", null, listOf(VtopQuestion.class),
                ERROR_CODE_GET_VTOP_ONLINE_SESSIONS_QUESTIONS, (java.util.List<VtopQuestion> l) -> new QuestionListResponse(tag, l));
    }

    @Override
    public void postOnlineSessionsQuestions(Object tag, String memberId, String sessionId, long problemQuestionId) {
        call(tag, Request.Method.POST, session(sessionId) + "/questions", body("problem_question_id", problemQuestionId, "member_id", memberId), VtopQuestion.class,
                ERROR_CODE_POST_VTOP_ONLINE_SESSIONS_QUESTIONS, (VtopQuestion q) -> new QuestionResponse(tag, q));
    }

    @Override
    public void getPendingHelpRequest(Object tag, String memberId) {
        // Not under a session path: pending help requests are listed by member_id alone.
        call(tag, Request.Method.GET, V2 + "/vtop_help_requests" + query("member_id", memberId), null, listOf(VtopPendingHelpTicketInfo.class),
                ERROR_CODE_GET_PENDING_VTOP_HELP_REQUEST, (java.util.List<VtopPendingHelpTicketInfo> l) -> new PendingHelpTicketsEvent(tag, l));
    }

    @Override
    public void putQuestionsShowCorrect(Object tag, String questionId, long memberId, String sessionIdToDelete, boolean isActiveQuestion) {
        // Same shape as putQuestionsShowExplanation, but it sets show_correct and posts
        // ShowCorrectQuestionResponse.
        call(tag, Request.Method.PUT, session(sessionIdToDelete) + "/questions/" + questionId, body("show_correct", isActiveQuestion), VtopQuestion.class,
                ERROR_CODE_PUT_VTOP_QUESTIONS_SHOW_CORRECT, (VtopQuestion q) -> new ShowCorrectQuestionResponse(tag, q));
    }

    @Override
    public void getProblemConceptsProblemQuestions(Object tag, String memberId, String id) {
        // Unpaged list of a concept's problem questions; getSessionPage reads the same path with
        // page and limit and posts the same event type.
        call(tag, Request.Method.GET, V2 + "/problem_concepts/" + id + "/problem_questions", null, listOf(VtopProblemQuestion.class),
                ERROR_CODE_GET_VTOP_PROBLEM_CONCEPTS_PROBLEM_QUESTIONS, (java.util.List<VtopProblemQuestion> l) -> new ProblemQuestionListResponse(tag, l));
    }

    @Override
    public void getProblemConceptsSubjects(Object tag, String clientId, String memberId, String id) {
        // id is the subject whose concepts are listed.
        call(tag, Request.Method.GET, V2 + "/problem_subjects/" + id + "/problem_concepts", null, listOf(VtopProblemConcept.class),
                ERROR_CODE_GET_VTOP_PROBLEM_SUBJECTS_PROBLEM_CONCEPTS, (java.util.List<VtopProblemConcept> l) -> new ProblemConceptListResponse(tag, l));
    }

    /**
     * Reads the whole session, with questionId in the session position of the path, and decodes it
     * as VtopSessionChatsResponse.
     */
    @Override
    public void getChats(Object tag, String memberId, String questionId) {
        // The session carries its "chats", which is what VtopSessionChatsResponse reads.
        call(tag, Request.Method.GET, session(questionId) + query("member_id", memberId), null, VtopSessionChatsResponse.class,
                ERROR_CODE_GET_VTOP_SESSION_CHATS, (VtopSessionChatsResponse r) -> new SessionChatsEvent(tag, r));
    }

    @Override
    public void joinSession(String sessionId, long graphId, int userKind, Callback<Object> callback) {
        // Callback variant that POSTs a member with graph_id and user_kind; the callback gets the
        // raw answer, or null on any failure.
        volley.send(Request.Method.POST, session(sessionId) + "/members", body("graph_id", graphId, "user_kind", userKind), Object.class,
                callback::accept, (status, message) -> callback.accept(null));
    }

    @Override
    public void postHelpRequest(Object tag, String clientID, String memberId, VtopHelpRequest vtopHelpRequest) {
        // The body combines vtopHelpRequest's JSON object with clientID as session_id and memberId
        // as member_id.
        call(tag, Request.Method.POST, V2 + "/vtop_help_requests", with(vtopHelpRequest.toJsonObject(), "session_id", clientID, "member_id", memberId), VtopHelpRequestResponse.class,
                ERROR_CODE_POST_VTOP_HELP_REQUEST, (VtopHelpRequestResponse r) -> new HelpTicketEvent(tag, r));
    }

    @Override
    public void cancelHelpRequest(Object tag, long sessionId) {
        // sessionId here is the help request id in the path, not a session path.
        call(tag, Request.Method.DELETE, V2 + "/vtop_help_requests/" + sessionId, null, VtopCancelHelpRequestResponse.class,
                ERROR_CODE_PUT_CANCEL_VTOP_HELP_REQUEST, (VtopCancelHelpRequestResponse r) -> new HelpTicketClearedEvent(tag, r));
    }

    @Override
    public void getLlpWhiteboards(Object tag) {
        // Lists LLP whiteboards with no session or member scope.
        call(tag, Request.Method.GET, V2 + "/llp_whiteboards", null, listOf(LlpWhiteboard.class),
                ERROR_CODE_GET_LLP_WHITEBOARDS, (java.util.List<LlpWhiteboard> l) -> new LlpWhiteboardListResponse(tag, l));
    }

    @Override
    public void putLlpWhiteboard(Object tag, String clientId, String whiteboardId, LlpWhiteboard llpWhiteboard) {
        call(tag, Request.Method.PUT, V2 + "/llp_whiteboards/" + whiteboardId, llpWhiteboard, LlpWhiteboard.class,
                ERROR_CODE_PUT_LLP_WHITEBOARD, (LlpWhiteboard w) -> new LlpWhiteboardResponse(tag, w));
    }

    @Override
    public void getSessionPage(Object tag, String sessionId, long memberId, int offset, int limit) {
        // A page (one-based, of limit) of the problem questions of the concept memberId names.
        call(tag, Request.Method.GET, V2 + "/problem_concepts/" + memberId + "/problem_questions" + query("page", offset, "limit", limit), null, listOf(VtopProblemQuestion.class),
                ERROR_CODE_GET_VTOP_PROBLEM_CONCEPTS_PROBLEM_QUESTIONS, (java.util.List<VtopProblemQuestion> l) -> new ProblemQuestionListResponse(tag, l));
    }

    @Override
    public void getSessionState(Object tag, String sessionId, long memberId) {
        call(tag, Request.Method.GET, session(sessionId) + query("member_id", memberId), null, VtopSession.class, ERROR_CODE_GET_VTOP_SESSION,
                (VtopSession s) -> new SessionStartResponse(tag, s));
    }

    @Override
    public void getAppointmentSessionInfo(Object tag, long appointmentId) {
        // Looks up an appointment's session; requestNewSession posts the same
        // AppointmentSessionEvent, so one listener can handle both.
        call(tag, Request.Method.GET, V2 + "/tutoring_appointments/" + appointmentId + "/vtop_session", null, TutoringAppointmentVtopSessionResponse.class,
                ERROR_CODE_GET_APPOINTMENT_VTOP_SESSION, (TutoringAppointmentVtopSessionResponse r) -> new AppointmentSessionEvent(tag, r));
    }

    @Override
    public void requestNewSession(Object tag) {
        // Creates a session with the body demo=true; the answer has the same type as the
        // appointment lookup's.
        call(tag, Request.Method.POST, V2 + "/vtop_sessions", body("demo", true), TutoringAppointmentVtopSessionResponse.class, ERROR_CODE_GET_DEMO_VTOP_SESSION,
                (TutoringAppointmentVtopSessionResponse r) -> new AppointmentSessionEvent(tag, r));
    }

    @Override
    public void fetchSession(Object tag, String accessKey, String sessionUid, String signature) {
        // Reads the session with access_key and signature in the query instead of member_id, and
        // posts it as VtopSessionChangedEvent.
        call(tag, Request.Method.GET, session(sessionUid) + query("access_key", accessKey, "signature", signature), null, VtopSession.class,
                ERROR_CODE_GET_VTOP_SESSION, (VtopSession s) -> new VtopSessionChangedEvent(tag, s));
    }

    @Override
    public void updateMember(Object tag, String sessionUid, long memberId, boolean companionLeft) {
        // PUTs joined true and the given companion_left onto an existing member, then re-reads the
        // session for SessionUpdateResultEvent; its errors share putMemberJoin's code.
        call(tag, Request.Method.PUT, session(sessionUid) + "/members/" + memberId, body("joined", true, "companion_left", companionLeft), Object.class,
                ERROR_CODE_PUT_VTOP_MEMBER_JOIN, member -> {
                    thenSession(tag, sessionUid, ERROR_CODE_PUT_VTOP_MEMBER_JOIN, s -> new SessionUpdateResultEvent(tag, s));
                    return null;
                });
    }

    @Override
    public void cancelHelp(Object tag, String accessKey, Long ticketId, int ticketStatus, String reason) {
        // All cancel details travel as query parameters on the DELETE; ticketId is a Long, so a
        // null id puts "null" into the path.
        call(tag, Request.Method.DELETE, V2 + "/vtop_help_requests/" + ticketId + query("access_key", accessKey, "ticket_status", ticketStatus, "reason", reason), null,
                VtopCancelHelpRequestResponse.class, ERROR_CODE_PUT_CANCEL_VTOP_HELP_REQUEST, (VtopCancelHelpRequestResponse r) -> new HelpTicketClearedEvent(tag, r));
    }

    @Override
    public void getSessionDetails(Object tag, String accessKey, String sessionUid) {
        call(tag, Request.Method.GET, session(sessionUid) + "/whiteboard" + query("access_key", accessKey), null, VtopSessionWhiteboard.class,
                ERROR_CODE_GET_VTOP_SESSION_WHITEBOARD, (VtopSessionWhiteboard w) -> new WhiteboardRequestEvent(tag, w));
    }

    @Override
    public void fetchHelpTicket(Object tag, String accessKey, String sessionUid) {
        // Only the last ticket in the answer list is reported: with three tickets, the one at
        // index 2 is posted. A null or empty list posts nothing, so the caller gets neither an
        // event nor an error.
        call(tag, Request.Method.GET, V2 + "/vtop_help_requests" + query("session_id", sessionUid), null, listOf(VtopHelpRequestResponse.class),
                ERROR_CODE_GET_PENDING_VTOP_HELP_REQUEST, (java.util.List<VtopHelpRequestResponse> l) -> l == null || l.isEmpty() ? null : new HelpTicketEvent(tag, l.get(l.size() - 1)));
    }

    @Override
    public void requestMathText(Object tag, String accessKey, String sessionUid) {
        call(tag, Request.Method.GET, session(sessionUid) + "/math_text" + query("access_key", accessKey), null, VtopSessionMathText.class,
                ERROR_CODE_GET_VTOP_SESSION_MATH_TEXT, (VtopSessionMathText m) -> new MathTextRequestEvent(tag, m));
    }

    @Override
    public void requestSync(Object tag, String accessKey, String sessionUid) {
        // Reads the config by access key and posts the same SessionConfigRequestEvent as
        // getSessionConfig.
        call(tag, Request.Method.GET, session(sessionUid) + "/config" + query("access_key", accessKey), null, VtopSessionConfig.class,
                ERROR_CODE_GET_VTOP_SESSION_CONFIG, (VtopSessionConfig c) -> new SessionConfigRequestEvent(tag, c));
    }

    @Override
    public void leaveSession(Object tag, String accessKey, String sessionUid, String socketId) {
        // Leaving is a POST to /leaves carrying access_key and socket_id; success posts
        // TutorInvoicePromptEvent, and failure uses the delete-session error code.
        call(tag, Request.Method.POST, session(sessionUid) + "/leaves", body("access_key", accessKey, "socket_id", socketId), Object.class,
                ERROR_CODE_DELETE_VTOP_SESSION, s -> new TutorInvoicePromptEvent(tag));
    }

    @Override
    public void reportMe(String sessionUid, long memberId, int dwellSeconds, Callback<Object> callback) {
        // Sends dwellSeconds as the member's dwell with a PUT; the callback gets the raw answer,
        // or null on any failure.
        volley.send(Request.Method.PUT, session(sessionUid) + "/members/" + memberId, body("dwell", dwellSeconds), Object.class,
                callback::accept, (status, message) -> callback.accept(null));
    }
}
