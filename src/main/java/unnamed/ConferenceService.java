/*
 * Runs the user's one online session, declared as a contract only. prepareSession takes the
 * appointment, startSession joins, and endSession, resetSession or endSessionAndNotify leave it.
 * Chat, whiteboard, math text, session config, page, tab and canvas scroll go out through the
 * send, post, update and request methods, many of which take an Object initiator and return a
 * boolean. The nested classes are all BaseEvent subclasses except SessionErrorEvent, which extends
 * ServiceError. They carry session data such as chat messages, math text, config and whiteboard,
 * and those built with an initiator take the same Object type the request methods take.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.obvono.common.data.VtopHelpRequest;
import com.obvono.common.data.VtopSession;
import com.obvono.common.data.VtopSessionConfig;
import com.obvono.common.data.VtopSessionFileRequest;
import com.obvono.common.data.VtopSessionMathText;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.VtopSessionPutMathTextRequest;
import com.obvono.common.data.VtopSessionWhiteboard;
import com.obvono.tutoringtools.messaging.domain.impl.VtopMessageItem;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;
import com.pusher.client.channel.User;

/**
 * The online session the user is in: prepares and joins it, carries its chat, whiteboard, math
 * text and configuration to and from the session's backend and peers, help requests, and ends it.
 */
public interface ConferenceService {

    boolean prepareSession(SessionAppointmentInfo sessionAppointmentInfo);

    void startSession(Object sessionInitiator);

    void cancelHelpRequest();

    ChatChannel getConversation();

    SessionAppointmentInfo getSessionAppointmentInfo();

    /**
     * The appointment info is a parameter, so the status can be asked for an appointment other
     * than the one getSessionAppointmentInfo holds.
     */
    TutoringAppointmentHelper.SessionJoinStatus getSessionType(SessionAppointmentInfo sessionInfo);

    String getSessionMessage(Context context);

    void onSessionScreenShown();

    void onSessionScreenHidden();

    void requestHelp(VtopHelpRequest vtopHelpRequest);

    void postChatMessage(Object vtopStateCallInitiator, String message);

    boolean isInSession();

    boolean endSession(boolean shutdownTokBox, boolean suppressRating);

    void resetSession();

    void endSessionAndNotify();

    void stopAudioVideo();

    /**
     * requestSessionConfig, requestMathText and requestWhiteboard return only a boolean; the data
     * has the types carried by SessionConfigEvent, MathTextEvent and WhiteboardEvent.
     */
    boolean requestSessionConfig(Object vtopStateCallInitiator);

    /**
     * The config goes out as a JSON string, not as a VtopSessionConfig object.
     */
    boolean sendSessionConfig(Object vtopStateCallInitiator, String sessionConfigJson);

    boolean requestMathText(Object vtopStateCallInitiator);

    void sendPageIndex(int pageIndex);

    void sendTabIndex(int tabIndex);

    MessagingState getChatMessagingContext();

    VtopSessionMember getSessionMember();

    void uploadFile(VtopSessionFileRequest file, Bitmap image);

    boolean hasHelpTicket();

    void clearHelpTicket();

    void sendPeerData(String key, String value);

    VtopSessionMember getMemberForRole(Principal role);

    boolean isOnlineSupported();

    /**
     * Both the active canvas index and the canvas content are passed as strings.
     */
    boolean updateWhiteboard(Object vtopStateCallInitiator, String activeCanvasIndex, String canvasData);

    boolean sendMathText(Object vtopStateCallInitiator, VtopSessionPutMathTextRequest vtopSessionPutMathTextRequest);

    boolean requestWhiteboard(Object vtopStateCallInitiator);

    void sendUploadedFileUrl(String line);

    void sendSessionMessage(String line);

    /**
     * Returns a ConferenceListener, the type that ConferenceServiceImpl_MembersInjector writes
     * into ConferenceServiceImpl under the tokbox qualifier.
     */
    ConferenceListener getAudioVisualService();

    /**
     * The member arrives through the callback instead of a return value, so it can come after this
     * call has returned.
     */
    void findMemberById(long id, Callback<VtopSessionMember> callback);

    void sendCanvasScroll(float x, float y, long eventVtopStateCount, long timestamp);

    /** Posted sticky once the session is joined. */
    class SessionStartedEvent extends BaseEvent {
    }

    /**
     * Carries no data and no initiator.
     */
    class SessionEndedEvent extends BaseEvent {
    }

    /** errorCode 2: the session's own data could not be had, 3: the session was not prepared, 5: bad conference data. */
    class SessionErrorEvent extends ServiceError {
        /**
         * errorCode is one of the codes listed above; the initiator and message go to ServiceError
         * unchanged.
         */
        public SessionErrorEvent(Object initiator, int errorCode, String message) {
            super(initiator, errorCode, message);
        }
    }

    class ParticipantJoinedEvent extends BaseEvent {
        /**
         * Holds an id string next to the Pusher channel User; no initiator is set.
         */
        public final String id;
        public final User user;

        public ParticipantJoinedEvent(String id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    /**
     * Same shape as ParticipantJoinedEvent: an id and a Pusher User, with no initiator.
     */
    class UserLeftEvent extends BaseEvent {
        public final String id;
        public final User user;

        public UserLeftEvent(String id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    class HelpRequestedEvent extends BaseEvent {
    }

    class HelpClearedEvent extends BaseEvent {
    }

    class ChatMessageEvent extends BaseEvent {
        public final VtopMessageItem vtopMessageItem;

        public ChatMessageEvent(Object initiator, VtopMessageItem vtopMessageItem) {
            super(initiator);
            this.vtopMessageItem = vtopMessageItem;
        }
    }

    /**
     * Carries the math text itself, whereas MathTextPutEvent below carries only the initiator of
     * the save.
     */
    class MathTextEvent extends BaseEvent {
        public final VtopSessionMathText vtopSessionMathText;

        public MathTextEvent(Object initiator, VtopSessionMathText vtopSessionMathText) {
            super(initiator);
            this.vtopSessionMathText = vtopSessionMathText;
        }
    }

    /**
     * The math text was saved on the server.
     */
    class MathTextPutEvent extends BaseEvent {
        public MathTextPutEvent(Object initiator) {
            super(initiator);
        }
    }

    class SessionConfigEvent extends BaseEvent {
        public final VtopSessionConfig vtopSessionConfig;

        public SessionConfigEvent(Object initiator, VtopSessionConfig vtopSessionConfig) {
            super(initiator);
            this.vtopSessionConfig = vtopSessionConfig;
        }
    }

    class SessionUpdatedEvent extends BaseEvent {
        public final VtopSession vtopSession;

        public SessionUpdatedEvent(Object initiator, VtopSession vtopSession) {
            super(initiator);
            this.vtopSession = vtopSession;
        }
    }

    class WhiteboardEvent extends BaseEvent {
        public final VtopSessionWhiteboard vtopSessionWhiteboard;

        public WhiteboardEvent(Object initiator, VtopSessionWhiteboard vtopSessionWhiteboard) {
            super(initiator);
            this.vtopSessionWhiteboard = vtopSessionWhiteboard;
        }
    }

    /** The peers' active tab changed. */
    class TabChangedEvent extends BaseEvent {
    }

    /**
     * This and the next three changed events carry no data and no initiator; they only signal that
     * that part of the session changed.
     */
    class WhiteboardChangedEvent extends BaseEvent {
    }

    class QuestionChangedEvent extends BaseEvent {
    }

    class ChatChangedEvent extends BaseEvent {
    }

    class OnlineSessionChangedEvent extends BaseEvent {
    }

    /**
     * CardEvent, SessionEvent, MathEvent and CountdownEvent each wrap one payload, in fields named
     * cardHolder, eventHolder, mathHolder and countdownHandler, and set no initiator.
     */
    class CardEvent extends BaseEvent {
        public final RevealExplanationPayload cardHolder;

        public CardEvent(RevealExplanationPayload cardHolder) {
            this.cardHolder = cardHolder;
        }
    }

    class SessionEvent extends BaseEvent {
        public final QuestionActivatePayload eventHolder;

        public SessionEvent(QuestionActivatePayload eventHolder) {
            this.eventHolder = eventHolder;
        }
    }

    class MathEvent extends BaseEvent {
        public final RevealAnswerPayload mathHolder;

        public MathEvent(RevealAnswerPayload mathHolder) {
            this.mathHolder = mathHolder;
        }
    }

    class CountdownEvent extends BaseEvent {
        public final QuestionRemovePayload countdownHandler;

        public CountdownEvent(QuestionRemovePayload countdownHandler) {
            this.countdownHandler = countdownHandler;
        }
    }
}
