/*
 * Declares the contract for a session's realtime channels. connect takes a session context and a
 * URL override. Send methods cover device state, video panel tools, pages, whiteboard
 * instructions, answers and canvas size. Each listener type has its own add and remove pair. Most
 * listener types extend ChannelListener, so each one hears when its channel is subscribed as well
 * as its own events. PresenceListener instead hears users join or leave a named channel.
 */
package unnamed;

import com.obvono.common.data.VtopChat;
import com.obvono.tutoringtools.services.impl.PusherEventService;
import com.pusher.client.channel.User;

/**
 * The realtime (Pusher) channels of a classic online session: this device's updates go out through
 * the send methods; what the peers send comes back to the listeners registered for each channel
 * (and, for answers picked by the peer, as an {@link AnswerSelectEvent}).
 */
public interface PeerDataService {

    void connect(SessionContext onlineSessionContext, String urlOverride);

    /** Reads this device's member and user ids again from the connected session context. */
    void updateMemberIds();

    String getSocketId();

    void sendMobileDeviceUpdate();

    void sendEmptyMobileDeviceUpdate();

    /**
     * Names the member whose video panel tool is switched, whereas sendOwnVideoPanelToolUpdate
     * carries only a flag for this device.
     */
    void sendVideoPanelToolEnabled(long memberId);

    void sendVideoPanelToolDisabled(long memberId);

    void sendOwnVideoPanelToolUpdate(boolean isEnabled);

    /**
     * The page count has the same shape as what OnlineSessionListener.onPageAdded receives, and
     * sendSelectPageUpdate's index matches onPageSelected.
     */
    void sendAddPageUpdate(int pageCount);

    void sendSelectPageUpdate(int index);

    void sendWhiteboardUpdate(String instructions);

    /**
     * Unlike sendWhiteboardUpdate, this names the event the instructions belong to.
     * WhiteboardListener and MathboardListener receive the same name-and-data pair.
     */
    void sendWhiteboardEvent(String eventName, String instructions);

    /**
     * The index has the same shape as AnswerSelectEvent.answerIndex.
     */
    void sendQuestionAnswerSelect(int answerIndex);

    void sendCanvasSize(float width, float height, long graphContextTx, long graphContextTy, long graphContextScale);

    void beginOnlineSession();

    void disconnect();

    void disconnectAndReconnect();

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

    /** Told when its channel is subscribed. */
    interface ChannelListener {
        /**
         * The channel type tells a listener which channel was subscribed when that listener
         * handles more than one.
         */
        void onChannelSubscribed(PusherEventService.ChannelType channelType);
    }

    /**
     * Does not extend ChannelListener. It gets subscribe and unsubscribe calls for users, each
     * with the channel name and the Pusher User, and no channel-subscribed calls.
     */
    interface PresenceListener {
        void onUserSubscribed(String channelName, User user);

        void onUserUnsubscribed(String channelName, User user);
    }

    interface SessionListener extends ChannelListener {
        void endSessionAndNotify();
    }

    interface ChatListener extends ChannelListener {
        void onChatMessage(VtopChat chatEvent);
    }

    interface TabListener extends ChannelListener {
        void onTabChange(TabPeerData tabEvent);
    }

    interface WhiteboardListener extends ChannelListener {
        void onWhiteboardEvent(String eventName, String data);
    }

    interface MathboardListener extends ChannelListener {
        void onMathboardEvent(String eventName, String data);
    }

    interface PlatformListener extends ChannelListener {
        void onPlatformUpdated();
    }

    interface QuestionListener extends ChannelListener {
        void onRevealExplanation(RevealExplanationPayload payload);

        void onRevealAnswer(RevealAnswerPayload payload);

        void onQuestionActivate(QuestionActivatePayload payload);

        void onQuestionRemove(QuestionRemovePayload payload);
    }

    /**
     * Adds nothing to ChannelListener, so a conference listener is only told that its channel was
     * subscribed.
     */
    interface ConferenceListener extends ChannelListener {
    }

    interface OnlineSessionListener extends ChannelListener {
        void onPageAdded(int pageCount);

        void onPageSelected(int index);

        void onImageUploaded(String url);
    }

    /** The peer picked an answer of the question shown. */
    class AnswerSelectEvent extends BaseEvent {
        /**
         * Public and final, so readers take it straight from the event and it cannot change once
         * built.
         */
        public final int answerIndex;

        public AnswerSelectEvent(int answerIndex) {
            this.answerIndex = answerIndex;
        }
    }
}
