/*
 * Declares the requests a client makes against a VTOP session, together with the event classes and
 * numeric error codes tied to them. The requests cover the session itself, members, files, config,
 * whiteboards, math text, questions, chats and help tickets. Every event constructor passes its
 * tag on to BaseEvent, either directly or through the abstract SessionResponse, and most events
 * add one public payload field.
 */
package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.LlpWhiteboard;
import com.obvono.common.data.TutoringAppointmentVtopSessionResponse;
import com.obvono.common.data.VtopCancelHelpRequestResponse;
import com.obvono.common.data.VtopChat;
import com.obvono.common.data.VtopChatPostRequest;
import com.obvono.common.data.VtopHelpRequest;
import com.obvono.common.data.VtopHelpRequestResponse;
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

import java.util.List;

/**
 * Every method returns void, so nothing comes back from the call itself. Most requests take a tag
 * first. getSessionMembers, joinSession and reportMe take a Callback instead.
 */
public interface VtopSessionApi
{
    /**
     * The member id type varies across this interface: long here, a boxed Long in putMemberJoin,
     * and a String in methods such as putSessionConfig and getProblemSubjects. Callers must
     * convert to whatever each signature asks for.
     */
    void getSession(
            final Object tag,
            final String sessionId,
            final long memberId
    );

    /**
     * memberId is a boxed Long, so null compiles here where getSession's primitive long would not.
     * role is a plain int, and this interface declares no constants for its values.
     */
    void putMemberJoin(
            final Object tag,
            final String sessionId,
            final Long memberId,
            final int role,
            final String devices
    );

    /**
     * Besides the request body, this takes a Bitmap preview and a boxed Integer sizeLimit, the
     * only Integer parameter in the interface. SessionFileResponse is the event type that wraps a
     * VtopSessionFileResponse.
     */
    void postSessionFile(
            final Object tag,
            final String sessionId,
            final String memberId,
            final VtopSessionFileRequest request,
            final Bitmap uploadPreview,
            final Integer sizeLimit
    );

    /**
     * Passes a companionId and an isTutorOffline flag. updateMember further down instead takes a
     * companionLeft flag, with sessionUid in place of sessionId.
     */
    void putMemberCompanionLeave(
            final Object tag,
            final String sessionId,
            final long memberId,
            final String companionId,
            final boolean isTutorOffline
    );

    void putSessionConfig(
            final Object tag,
            final String sessionId,
            final String memberId,
            final VtopSessionConfig config
    );

    /**
     * Unlike the other session requests, this one takes an isTutor flag ahead of sessionId and no
     * member id at all, plus a tabName String like putSessionTabChange.
     */
    void getSessionConfig(
            final Object tag,
            final boolean isTutor,
            final String sessionId,
            final String tabName
    );

    void deleteSession(
            final Object tag,
            final String sessionId,
            final String memberId
    );

    /**
     * message and clientId are both Strings, so swapping them still compiles; they must be passed
     * in the declared order.
     */
    void postSessionMessage(
            final Object tag,
            final String sessionId,
            final String memberId,
            final String message,
            final String clientId
    );

    void putSessionWhiteboard(
            final Object tag,
            final String sessionId,
            final String memberId,
            final VtopSessionWhiteboard whiteboard
    );

    void putSessionTabChange(
            final Object tag,
            final String sessionId,
            final String memberId,
            final String tabName
    );

    /**
     * Reads with a long memberId, while putSessionWhiteboard writes with a String memberId.
     * VtopSessionWhiteboard, the body it sends, is also the type WhiteboardRequestEvent carries.
     */
    void getSessionWhiteboard(
            final Object tag,
            final String sessionId,
            final long memberId
    );

    /**
     * MathTextRequestEvent carries a VtopSessionMathText, whereas putSessionMathText sends a
     * different type, VtopSessionPutMathTextRequest.
     */
    void getSessionMathText(
            final Object tag,
            final String sessionId,
            final long memberId
    );

    /**
     * sessionId and sessionIdToDelete are adjacent Strings, so argument order matters and the
     * compiler cannot catch a swap.
     */
    void putSessionMathText(
            final Object tag,
            final String sessionId,
            final String memberId,
            final String sessionIdToDelete,
            final VtopSessionPutMathTextRequest request
    );

    void getSessionProblemQuestions(
            final Object tag,
            final String sessionId,
            final long memberId
    );

    /**
     * isActiveQuestion is the only value sent about the question, and this signature has no
     * question id. getSessionActiveQuestion, by contrast, takes a long questionId.
     */
    void putSessionActiveQuestion(
            final Object tag,
            final String sessionId,
            final long memberId,
            final boolean isActiveQuestion
    );

    void getSessionActiveQuestion(
            final Object tag,
            final String sessionId,
            final String memberId,
            final long questionId
    );

    void getProblemSubjects(
            final Object tag,
            final String sessionId,
            final String memberId
    );

    /**
     * questionId is a String here, while getSessionActiveQuestion takes it as a long and
     * QuestionIdResponse carries it as a long, so an id from those needs converting.
     */
    void deleteVtopQuestions(
            final Object tag,
            final String sessionId,
            final String questionId
    );

    /**
     * Has exactly the parameter list of putQuestionsShowCorrect, so only the method name tells the
     * two calls apart. Their event types, ShowExplanationQuestionResponse and
     * ShowCorrectQuestionResponse, likewise share one shape.
     */
    void putQuestionsShowExplanation(
            final Object tag,
            final String questionId,
            final long memberId,
            final String sessionIdToDelete,
            final boolean isActiveQuestion
    );

    /**
     * Its Callback is typed with VtopSessionMember, while joinSession and reportMe take
     * Callback<Object>.
     */
    void getSessionMembers(
            final String sessionId,
            final long memberId,
            final Callback<VtopSessionMember> callback
    );

    /**
     * Sends a VtopChatPostRequest. SessionChatsEvent carries a VtopSessionChatsResponse, and
     * ChatMessageReceivedEvent carries a single VtopChat.
     */
    void postSessionChats(
            final Object tag,
            final String sessionId,
            final String memberId,
            final VtopChatPostRequest request
    );

    /**
     * Takes memberId and sessionIdToDelete, but no sessionId parameter.
     */
    void getOnlineSessionsQuestions(
            final Object tag,
            final String memberId,
            final String sessionIdToDelete
    );

    /** Adds the problem question to the session's questions; answered by QuestionResponse. */
    void postOnlineSessionsQuestions(
            final Object tag,
            final String memberId,
            final String sessionId,
            final long problemQuestionId
    );

    /**
     * Needs only the tag and a memberId. PendingHelpTicketsEvent is the event type holding a list
     * of VtopPendingHelpTicketInfo.
     */
    void getPendingHelpRequest(
            final Object tag,
            final String memberId
    );

    void putQuestionsShowCorrect(
            final Object tag,
            final String questionId,
            final long memberId,
            final String sessionIdToDelete,
            final boolean isActiveQuestion
    );

    void getProblemConceptsProblemQuestions(
            final Object tag,
            final String memberId,
            final String id
    );

    /**
     * clientId, memberId and id are all Strings in a row, so the compiler cannot catch them being
     * passed in the wrong order.
     */
    void getProblemConceptsSubjects(
            final Object tag,
            final String clientId,
            final String memberId,
            final String id
    );

    /**
     * Takes questionId as a String alongside memberId, with no sessionId.
     */
    void getChats(
            final Object tag,
            final String memberId,
            final String questionId
    );

    /**
     * graphId is a long and userKind an int, and this interface declares no constants for
     * userKind.
     */
    void joinSession(
            final String sessionId,
            final long graphId,
            final int userKind,
            final Callback<Object> callback
    );

    /**
     * clientID is spelled with a capital D here but is a plain String like clientId elsewhere. The
     * request body is a VtopHelpRequest.
     */
    void postHelpRequest(
            final Object tag,
            final String clientID,
            final String memberId,
            final VtopHelpRequest vtopHelpRequest
    );

    /**
     * The only request that takes sessionId as a long; every other sessionId parameter in this
     * interface is a String.
     */
    void cancelHelpRequest(final Object tag, final long sessionId);

    /**
     * Takes nothing but the tag. LlpWhiteboardListResponse is the event type holding a List of
     * LlpWhiteboard.
     */
    void getLlpWhiteboards(
            final Object tag
    );

    /**
     * clientId and whiteboardId are adjacent Strings, so their order matters.
     * LlpWhiteboardResponse is the event type holding a single LlpWhiteboard.
     */
    void putLlpWhiteboard(
            final Object tag,
            final String clientId,
            final String whiteboardId,
            final LlpWhiteboard llpWhiteboard
    );

    /**
     * Nothing here bounds offset or limit. Both are ints, so a caller that computes offset from a
     * page number must keep the product within int range.
     */
    void getSessionPage(
            final Object tag,
            final String sessionId,
            final long memberId,
            final int offset,
            final int limit
    );

    /**
     * Has the same parameters as getSession, getSessionWhiteboard and getSessionMathText: the tag,
     * a String sessionId and a long memberId.
     */
    void getSessionState(
            final Object tag,
            final String sessionId,
            final long memberId
    );

    /** The VTOP session of a tutoring appointment (its uid and the member access keys); answered by AppointmentSessionEvent. */
    void getAppointmentSessionInfo(
            final Object tag,
            final long appointmentId
    );

    /** A new (demo) session, its uid and the user's member access key; answered by AppointmentSessionEvent. */
    void requestNewSession(
            final Object tag
    );

    /** The session as the member with this access key sees it; answered by VtopSessionChangedEvent. */
    void fetchSession(
            final Object tag,
            final String accessKey,
            final String sessionUid,
            final String signature
    );

    /** Marks the member present (or its companion gone); answered by SessionUpdateResultEvent. */
    void updateMember(
            final Object tag,
            final String sessionUid,
            final long memberId,
            final boolean companionLeft
    );

    /** Cancels a help ticket with a status and reason; answered by HelpTicketClearedEvent. */
    void cancelHelp(
            final Object tag,
            final String accessKey,
            final Long ticketId,
            final int ticketStatus,
            final String reason
    );

    /** The session's whiteboard; answered by WhiteboardRequestEvent. */
    void getSessionDetails(
            final Object tag,
            final String accessKey,
            final String sessionUid
    );

    /** The open help ticket of the session; answered by HelpTicketEvent when there is one. */
    void fetchHelpTicket(
            final Object tag,
            final String accessKey,
            final String sessionUid
    );

    /** The session's math text; answered by MathTextRequestEvent. */
    void requestMathText(
            final Object tag,
            final String accessKey,
            final String sessionUid
    );

    /** The session's config; answered by SessionConfigRequestEvent. */
    void requestSync(
            final Object tag,
            final String accessKey,
            final String sessionUid
    );

    /** Takes the member with this access key out of the session; answered by TutorInvoicePromptEvent. */
    void leaveSession(
            final Object tag,
            final String accessKey,
            final String sessionUid,
            final String socketId
    );

    /** Reports the member active for dwellSeconds; the callback gets the answer (null on failure). */
    void reportMe(
            final String sessionUid,
            final long memberId,
            final int dwellSeconds,
            final Callback<Object> callback
    );

    /**
     * Carries nothing but the tag, like AckResponse and SimpleResponse. Only their class tells the
     * three apart.
     */
    class PlainResponse extends BaseEvent
    {
        public PlainResponse(final Object tag)
        {
            super(tag);
        }
    }

    class AckResponse extends BaseEvent
    {
        public AckResponse(final Object tag)
        {
            super(tag);
        }
    }

    /**
     * Extends SessionResponse, which is declared further down; Java allows this forward reference.
     * The subclass adds nothing beyond the inherited vtopSession.
     */
    class SessionJoinResponse extends SessionResponse
    {
        public SessionJoinResponse(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    /**
     * Nested classes of an interface are implicitly public and static, so an event is built
     * without an API instance, for example new VtopSessionApi.AckResponse(tag). Payload fields
     * such as vtopChat are public and not final, so a handler can replace them after construction.
     */
    class ChatMessageReceivedEvent extends BaseEvent
    {
        public VtopChat vtopChat;

        public ChatMessageReceivedEvent(final Object tag, final VtopChat vtopChat)
        {
            super(tag);
            this.vtopChat = vtopChat;
        }
    }

    class WhiteboardRequestEvent extends BaseEvent
    {
        public VtopSessionWhiteboard vtopSessionWhiteboard;

        public WhiteboardRequestEvent(
                final Object tag,
                final VtopSessionWhiteboard vtopSessionWhiteboard
        )
        {
            super(tag);
            this.vtopSessionWhiteboard = vtopSessionWhiteboard;
        }
    }

    class LlpWhiteboardResponse extends BaseEvent
    {
        public LlpWhiteboard whiteboard;

        public LlpWhiteboardResponse(final Object tag, final LlpWhiteboard whiteboard)
        {
            super(tag);
            this.whiteboard = whiteboard;
        }
    }

    /**
     * The constructor stores the given list reference without copying it. Later changes to that
     * list show through the event, and a null list is stored as null.
     */
    class LlpWhiteboardListResponse extends BaseEvent
    {
        public List<LlpWhiteboard> whiteboards;

        public LlpWhiteboardListResponse(
                final Object tag,
                final List<LlpWhiteboard> whiteboards
        )
        {
            super(tag);
            this.whiteboards = whiteboards;
        }
    }

    class MathTextRequestEvent extends BaseEvent
    {
        public VtopSessionMathText vtopSessionMathText;

        public MathTextRequestEvent(
                final Object tag,
                final VtopSessionMathText vtopSessionMathText
        )
        {
            super(tag);
            this.vtopSessionMathText = vtopSessionMathText;
        }
    }

    class SessionFileResponse extends BaseEvent
    {
        public VtopSessionFileResponse response;

        public SessionFileResponse(final Object tag, final VtopSessionFileResponse response)
        {
            super(tag);
            this.response = response;
        }
    }

    /**
     * Wraps a VtopSessionConfig, the same type that putSessionConfig sends.
     */
    class SessionConfigRequestEvent extends BaseEvent
    {
        public VtopSessionConfig vtopSessionConfig;

        public SessionConfigRequestEvent(final Object tag, final VtopSessionConfig vtopSessionConfig)
        {
            super(tag);
            this.vtopSessionConfig = vtopSessionConfig;
        }
    }

    class SessionChatsEvent extends BaseEvent
    {
        public VtopSessionChatsResponse vtopSessionChatsResponse;

        public SessionChatsEvent(
                final Object tag,
                final VtopSessionChatsResponse vtopSessionChatsResponse
        )
        {
            super(tag);
            this.vtopSessionChatsResponse = vtopSessionChatsResponse;
        }
    }

    /**
     * QuestionResponse, ShowExplanationQuestionResponse, ShowCorrectQuestionResponse and
     * SetActiveQuestionResponse each hold one VtopQuestion in a field named response, so only the
     * event class distinguishes them.
     */
    class QuestionResponse extends BaseEvent
    {
        public VtopQuestion response;

        public QuestionResponse(final Object tag, final VtopQuestion response)
        {
            super(tag);
            this.response = response;
        }
    }

    /**
     * Uses the same field name as QuestionResponse, but holds a List of VtopQuestion, stored
     * without copying.
     */
    class QuestionListResponse extends BaseEvent
    {
        public List<VtopQuestion> response;

        public QuestionListResponse(final Object tag, final List<VtopQuestion> response)
        {
            super(tag);
            this.response = response;
        }
    }

    class ShowExplanationQuestionResponse extends BaseEvent
    {
        public VtopQuestion response;

        public ShowExplanationQuestionResponse(final Object tag, final VtopQuestion response)
        {
            super(tag);
            this.response = response;
        }
    }

    class ShowCorrectQuestionResponse extends BaseEvent
    {
        public VtopQuestion response;

        public ShowCorrectQuestionResponse(final Object tag, final VtopQuestion response)
        {
            super(tag);
            this.response = response;
        }
    }

    class SetActiveQuestionResponse extends BaseEvent
    {
        public VtopQuestion response;

        public SetActiveQuestionResponse(final Object tag, final VtopQuestion response)
        {
            super(tag);
            this.response = response;
        }
    }

    /**
     * Holds the id as a primitive long, which cannot be null. Passing it to deleteVtopQuestions,
     * which takes a String, needs a conversion such as Long.toString.
     */
    class QuestionIdResponse extends BaseEvent
    {
        public long questionId;

        public QuestionIdResponse(final Object tag, final long questionId)
        {
            super(tag);
            this.questionId = questionId;
        }
    }

    class SimpleResponse extends BaseEvent
    {
        public SimpleResponse(final Object tag)
        {
            super(tag);
        }
    }

    class ProblemSubjectListResponse extends BaseEvent
    {
        public List<VtopProblemSubject> response;

        public ProblemSubjectListResponse(final Object tag, final List<VtopProblemSubject> response)
        {
            super(tag);
            this.response = response;
        }
    }

    /**
     * Like ProblemSubjectListResponse and ProblemQuestionListResponse, it stores the given list
     * reference unchanged in a field named response.
     */
    class ProblemConceptListResponse extends BaseEvent
    {
        public List<VtopProblemConcept> response;

        public ProblemConceptListResponse(
                final Object tag,
                final List<VtopProblemConcept> response
        )
        {
            super(tag);
            this.response = response;
        }
    }

    class ProblemQuestionListResponse extends BaseEvent
    {
        public List<VtopProblemQuestion> response;

        public ProblemQuestionListResponse(
                final Object tag,
                final List<VtopProblemQuestion> response
        )
        {
            super(tag);
            this.response = response;
        }
    }

    /**
     * HelpTicketEvent, PendingHelpTicketsEvent and HelpTicketClearedEvent are the only events here
     * whose payload field is final. It cannot be reassigned after construction, though the object
     * it refers to is not frozen by this.
     */
    class HelpTicketEvent extends BaseEvent
    {
        public final VtopHelpRequestResponse response;

        public HelpTicketEvent(final Object tag, final VtopHelpRequestResponse response)
        {
            super(tag);
            this.response = response;
        }
    }

    class PendingHelpTicketsEvent extends BaseEvent
    {
        public final List<VtopPendingHelpTicketInfo> response;

        public PendingHelpTicketsEvent(
                final Object tag,
                final List<VtopPendingHelpTicketInfo> response
        )
        {
            super(tag);
            this.response = response;
        }
    }

    class HelpTicketClearedEvent extends BaseEvent
    {
        public final VtopCancelHelpRequestResponse response;

        public HelpTicketClearedEvent(
                final Object tag,
                final VtopCancelHelpRequestResponse response
        )
        {
            super(tag);
            this.response = response;
        }
    }

    /**
     * Holds a single VtopProblemQuestion, whereas ProblemQuestionListResponse holds a list of
     * them.
     */
    class ProblemQuestionResponse extends BaseEvent
    {
        public VtopProblemQuestion vtopProblemQuestion;

        public ProblemQuestionResponse(
                final Object tag,
                final VtopProblemQuestion vtopProblemQuestion
        )
        {
            super(tag);
            this.vtopProblemQuestion = vtopProblemQuestion;
        }
    }

    /**
     * The field is named vtopSessionActiveQuestion rather than response as in the other
     * VtopQuestion events, although its type is the same.
     */
    class ActiveQuestionResponse extends BaseEvent
    {
        public VtopQuestion vtopSessionActiveQuestion;

        public ActiveQuestionResponse(
                final Object tag,
                final VtopQuestion vtopSessionActiveQuestion
        )
        {
            super(tag);
            this.vtopSessionActiveQuestion = vtopSessionActiveQuestion;
        }
    }

    /**
     * The constructor parameter appointmentSessionResponse is stored in the field
     * appointmentVtopSessionResponse, so readers must use that longer field name.
     */
    class AppointmentSessionEvent extends BaseEvent
    {
        public TutoringAppointmentVtopSessionResponse appointmentVtopSessionResponse;

        public AppointmentSessionEvent(
                final Object tag,
                final TutoringAppointmentVtopSessionResponse appointmentSessionResponse
        )
        {
            super(tag);
            this.appointmentVtopSessionResponse = appointmentSessionResponse;
        }
    }

    /**
     * Abstract base for the eight events in this interface that carry a whole VtopSession. Code
     * that accepts a SessionResponse can read the session of any of them through vtopSession.
     */
    abstract class SessionResponse extends BaseEvent
    {
        public VtopSession vtopSession;

        public SessionResponse(final Object tag, final VtopSession vtopSession)
        {
            super(tag);
            this.vtopSession = vtopSession;
        }
    }

    /**
     * Like its siblings below, it only forwards the tag and session to SessionResponse; only the
     * class name differs between them.
     */
    class SessionStartResponse extends SessionResponse
    {
        public SessionStartResponse(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    class SessionLeaveResponse extends SessionResponse
    {
        public SessionLeaveResponse(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    class SessionEndResponse extends SessionResponse
    {
        public SessionEndResponse(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    class VtopSessionChangedEvent extends SessionResponse
    {
        public VtopSessionChangedEvent(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    class SessionFetchResultEvent extends SessionResponse
    {
        public SessionFetchResultEvent(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    class SessionPutResultEvent extends SessionResponse
    {
        public SessionPutResultEvent(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    class SessionUpdateResultEvent extends SessionResponse
    {
        public SessionUpdateResultEvent(final Object tag, final VtopSession vtopSession)
        {
            super(tag, vtopSession);
        }
    }

    /**
     * Holds a VtopSession but extends BaseEvent directly, in a final field named response. It is
     * therefore not a SessionResponse, and code that reads vtopSession from a SessionResponse will
     * not receive it.
     */
    class VtopSessionResponseEvent extends BaseEvent
    {
        public final VtopSession response;

        public VtopSessionResponseEvent(final Object tag, final VtopSession response)
        {
            super(tag);
            this.response = response;
        }
    }

    /** The member has left the session; a tutor may now be asked for the session's invoice. */
    class TutorInvoicePromptEvent extends BaseEvent
    {
        public TutorInvoicePromptEvent(final Object tag)
        {
            super(tag);
        }
    }

    /**
     * As interface fields, these are implicitly public static final ints. This is the only code
     * that VtopErrorEvent.isUnauthorized tests for.
     */
    int ERROR_CODE_UNAUTHORIZED = 1;
    int ERROR_CODE_GET_APPOINTMENT_VTOP_SESSION = 2;
    int ERROR_CODE_GET_VTOP_SESSION = 3;
    int ERROR_CODE_GET_DEMO_VTOP_SESSION = 4;
    int ERROR_CODE_PUT_VTOP_SESSION_TAB_CHANGE = 5;
    int ERROR_CODE_POST_VTOP_SESSION_FILE = 6;
    int ERROR_CODE_GET_VTOP_SESSION_CONFIG = 7;
    int ERROR_CODE_PUT_VTOP_SESSION_CONFIG = 8;
    int ERROR_CODE_DELETE_VTOP_SESSION = 9;
    int ERROR_CODE_GET_VTOP_SESSION_WHITEBOARD = 10;
    int ERROR_CODE_PUT_VTOP_SESSION_WHITEBOARD = 11;
    int ERROR_CODE_GET_VTOP_SESSION_MATH_TEXT = 12;
    int ERROR_CODE_PUT_VTOP_SESSION_MATH_TEXT = 13;
    int ERROR_CODE_PUT_VTOP_MEMBER_JOIN = 14;
    int ERROR_CODE_GET_VTOP_SESSION_ACTIVE_QUESTION = 15;
    int ERROR_CODE_GET_VTOP_SESSION_PROBLEM_QUESTIONS = 16;
    /**
     * The values jump from 16 to 18 here, so code must use the names rather than assume the codes
     * run without gaps.
     */
    int ERROR_CODE_GET_VTOP_PROBLEM_SUBJECTS = 18;
    int ERROR_CODE_GET_VTOP_PROBLEM_SUBJECTS_PROBLEM_CONCEPTS = 19;
    int ERROR_CODE_GET_VTOP_PROBLEM_CONCEPTS_PROBLEM_QUESTIONS = 20;
    int ERROR_CODE_POST_VTOP_ONLINE_SESSIONS_QUESTIONS = 21;
    int ERROR_CODE_GET_VTOP_ONLINE_SESSIONS_QUESTIONS = 22;
    int ERROR_CODE_PUT_VTOP_QUESTIONS_SET_ACTIVE = 23;
    int ERROR_CODE_PUT_VTOP_QUESTIONS_SHOW_CORRECT = 24;
    int ERROR_CODE_PUT_VTOP_QUESTIONS_SHOW_EXPLANATION = 25;
    int ERROR_CODE_DELETE_VTOP_QUESTIONS = 26;
    int ERROR_CODE_POST_VTOP_HELP_REQUEST = 27;
    int ERROR_CODE_PUT_CANCEL_VTOP_HELP_REQUEST = 28;
    int ERROR_CODE_GET_PENDING_VTOP_HELP_REQUEST = 29;
    int ERROR_CODE_GET_VTOP_SESSION_CHATS = 30;
    int ERROR_CODE_POST_VTOP_SESSION_CHATS = 31;
    int ERROR_CODE_PUT_VTOP_MEMBER_COMPANION_LEAVE = 32;
    /**
     * Values 34 and 36 follow 32, and no constant here has the value 33 or 35.
     */
    int ERROR_CODE_GET_LLP_WHITEBOARDS = 34;
    int ERROR_CODE_PUT_LLP_WHITEBOARD = 36;

    /**
     * Every failed call is answered with this error; isUnauthorized holds only when the code passed
     * in is ERROR_CODE_UNAUTHORIZED (1). Any other code makes it false.
     */
    class VtopErrorEvent extends ServiceError
    {
        /**
         * Hands the tag, errorCode and reason to ServiceError's constructor. The errorCode that
         * isUnauthorized reads is inherited from ServiceError, since this class declares no
         * fields.
         */
        public VtopErrorEvent(final Object tag, final int errorCode, final String reason)
        {
            super(tag, errorCode, reason);
        }

        /**
         * Overrides ServiceError's check. For example, errorCode 1 returns true, while 2
         * (ERROR_CODE_GET_APPOINTMENT_VTOP_SESSION) returns false.
         */
        @Override
        public boolean isUnauthorized()
        {
            return this.errorCode == VtopSessionApi.ERROR_CODE_UNAUTHORIZED;
        }
    }
}
