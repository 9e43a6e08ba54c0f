package unnamed;

import com.obvono.common.data.VtopChat;
import com.obvono.tutoringtools.services.impl.PusherEventService;
import com.pusher.client.channel.User;

/**
 * The realtime channels of a classic online session (PusherEventService): sends this device's
 * page, whiteboard, question and video panel updates to the peers and hands what arrives on each
 * channel to that channel's listeners.
 */
public interface PeerDataService {

    void connect(SessionContext onlineSessionContext, String urlOverride);

    /** Subscribes the session's presence, online session and session channels. */
    void beginOnlineSession();

    void disconnect();

    void disconnectAndReconnect();

    String getSocketId();

    void sendMobileDeviceUpdate();

    void sendEmptyMobileDeviceUpdate();

    void sendVideoPanelToolEnabled(long memberId);

    void sendVideoPanelToolDisabled(long memberId);

    void sendOwnVideoPanelToolUpdate(boolean isEnabled);

    void sendAddPageUpdate(int pageCount);

    void sendSelectPageUpdate(int index);

    void sendWhiteboardUpdate(String instructions);

    void sendWhiteboardEvent(String eventName, String instructions);

    void sendQuestionAnswerSelect(int answerIndex);

    void sendCanvasSize(float width, float height, long graphContextTx, long graphContextTy, long graphContextScale);

    void addPresenceListener(PresenceListener presenceListener);

    void removePresenceListener(PresenceListener presenceListener);

    void addSessionListener(SessionListener sessionListener);

    void removeSessionListener(SessionListener sessionListener);

    void addTabListener(TabListener tabListener);

    void removeTabListener(TabListener tabListener);

    void addWhiteboardListener(WhiteboardListener whiteboardListener);

    void removeWhiteboardListener(WhiteboardListener whiteboardListener);

    void addMathboardListener(MathboardListener mathboardListener);

    void removeMathboardListener(MathboardListener mathboardListener);

    void addPlatformListener(PlatformListener platformListener);

    void removePlatformListener(PlatformListener platformListener);

    void addQuestionListener(QuestionListener questionListener);

    void removeQuestionListener(QuestionListener questionListener);

    void addConferenceListener(ConferenceListener conferenceListener);

    void removeConferenceListener(ConferenceListener conferenceListener);

    void addOnlineSessionListener(OnlineSessionListener onlineSessionListener);

    void removeOnlineSessionListener(OnlineSessionListener onlineSessionListener);

    void addChatListener(ChatListener chatListener);

    void removeChatListener(ChatListener chatListener);

    /** Told when the channel it listens on is subscribed. */
    interface ChannelListener {
        void onChannelSubscribed(PusherEventService.ChannelType channelType);
    }

    interface PresenceListener {
        void onUserSubscribed(String channelName, User user);

        void onUserUnsubscribed(String channelName, User user);
    }

    interface SessionListener extends ChannelListener {
        void onSessionEnd();
    }

    interface ChatListener extends ChannelListener {
        /** A chat line of another member (this user's own lines are not echoed back). */
        void onChatMessage(VtopChat chat);
    }

    interface TabListener extends ChannelListener {
        void onTabChange(TabPeerData tabPeerData);
    }

    interface WhiteboardListener extends ChannelListener {
        void onWhiteboardEvent(String eventName, String data);
    }

    interface MathboardListener extends ChannelListener {
        void onMathboardEvent(String eventName, String data);
    }

    interface QuestionListener extends ChannelListener {
        void onQuestionActivate(QuestionActivatePayload payload);

        void onQuestionRemove(QuestionRemovePayload payload);

        void onRevealAnswer(RevealAnswerPayload payload);

        void onRevealExplanation(RevealExplanationPayload payload);
    }

    interface OnlineSessionListener extends ChannelListener {
        void onPageAdded(int pageCount);

        void onPageSelected(int pageIndex);

        void onImageUploaded(String imageUrl);
    }

    interface ConferenceListener extends ChannelListener {
    }

    interface PlatformListener extends ChannelListener {
        void onPlatformUpdated();
    }

    /** Posted on the event bus when the peer selects an answer of the shown question. */
    class AnswerSelectEvent {
        private final int answerIndex;

        public AnswerSelectEvent(int answerIndex) {
            this.answerIndex = answerIndex;
        }

        public int getAnswerIndex() {
            return answerIndex;
        }
    }
}
