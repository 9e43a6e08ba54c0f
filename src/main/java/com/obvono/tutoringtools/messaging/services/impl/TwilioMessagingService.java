/*
 * Implements MessagingService on the Twilio chat client, using a small state machine guarded by
 * this object's monitor. init and initLlp set INITIALIZING and start a chain of asynchronous
 * steps: fetch a messenger token from the backend, create the chat client, register the device
 * push token with it, take the given contacts or fetch them, and build the MessagingState. Callers
 * waiting during that chain are kept as tags, and each gets one bus event when the chain ends in
 * READY or FAILED. Pushes, replies and unread counts all read the MessagingState built there.
 * shutdownIfNeccessary drops that state and returns to UNINITIALIZED.
 */
package com.obvono.tutoringtools.messaging.services.impl;

import android.content.Context;
import android.os.Bundle;

import com.obvono.common.data.MessagingContact;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.messaging.domain.impl.TwilioConversations;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.StatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.ConversationInfo;
import unnamed.ChatChannel;
import unnamed.ContactFilter;
import unnamed.CollectionUtils;
import unnamed.DateLabelUtils;
import unnamed.Logger2;
import unnamed.MessageItem;
import unnamed.MessageStatusListener;
import unnamed.MessagingService;
import unnamed.MessagingState;
import unnamed.NotificationsService;
import unnamed.TutorApi;
import unnamed.UnreadCountWidgetUpdateService;
import unnamed.VtCommonSharedPrefsRepository;

/**
 * The messaging service over Twilio Programmable Chat. init signs the user in to the chat with the
 * messenger token the backend hands out and loads his contacts; the conversations he is in with
 * them make the messaging context (MessagingState). Answers are MessagingService events on the bus,
 * tagged with the object that asked. A new-message push from Twilio becomes a message notification,
 * and every change of the unread messages is told to the unread-count widget.
 */
public class TwilioMessagingService implements MessagingService {

    /** Keys and values of the data of Twilio's new-message push. */
    public static final String PUSH_KEY_MESSAGE_TYPE = "twi_message_type";
    public static final String PUSH_MESSAGE_TYPE_NEW_MESSAGE = "twilio.channel.new_message";
    public static final String PUSH_KEY_CHANNEL_SID = "channel_id";
    public static final String PUSH_KEY_MESSAGE_SID = "message_id";

    /**
     * UNINITIALIZED before the first init and again after shutdown. FAILED lets the next init
     * start over. READY means chatClient and messagingState are both set.
     */
    private enum State { UNINITIALIZED, INITIALIZING, READY, FAILED }

    private final Context context;
    private final EventBus eventBus;
    private final TutorApi api;
    private final NotificationsService notificationsService;
    private final UnreadCountWidgetUpdateService unreadCountWidgetUpdateService;
    private final VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo;
    private final String unauthorizedErrorMessage;
    /**
     * Passed to TwilioConversations. When true, unread-count changes never reach the widget.
     */
    private final boolean isForLlpChat;

    private State state = State.UNINITIALIZED;
    private ChatClient chatClient;
    private MessagingState messagingState;
    private ConversationInfo currentConversationInfo;
    /**
     * When true, a new-message push still updates the unread count but shows no notification.
     */
    private boolean isConversationScreenShowing;
    /** Who asked for init, and who asked for the context, while init runs. */
    private final List<Object> initRequesters = new ArrayList<>();
    /**
     * Both lists are emptied together when init ends, whether it succeeds or fails, so every
     * waiting tag gets exactly one answer.
     */
    private final List<Object> contextRequesters = new ArrayList<>();

    public TwilioMessagingService(Context context, EventBus eventBus, TutorApi api,
                                  NotificationsService notificationsService, AppPreferences sharedPreferencesHelper,
                                  UnreadCountWidgetUpdateService unreadCountWidgetUpdateService,
                                  VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo,
                                  AnalyticsTracker analyticsService, String unauthorizedErrorMessage,
                                  boolean isForLlpChat) {
        this.context = context;
        this.eventBus = eventBus;
        this.api = api;
        this.notificationsService = notificationsService;
        this.unreadCountWidgetUpdateService = unreadCountWidgetUpdateService;
        this.vtCommonSharedPrefsRepo = vtCommonSharedPrefsRepo;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
        this.isForLlpChat = isForLlpChat;
        // Registering in the constructor means TokenEvent and the message events reach this
        // service from the moment it is created.
        eventBus.register(this);
    }

    //----------------------------------------
    // init
    //----------------------------------------

    @Override
    public synchronized void init(Object tag) {
        // Already ready: the caller is answered at once and no new client is built.
        if (state == State.READY) {
            eventBus.post(new Initialized(tag));
            return;
        }
        // A request that arrives while init runs only queues its tag. FAILED or UNINITIALIZED
        // starts a new chain. Example: three init calls during one run give one client and three
        // Initialized events.
        initRequesters.add(tag);
        if (state != State.INITIALIZING) {
            state = State.INITIALIZING;
            startClient(null, null);
        }
    }

    /**
     * The chat of an LLP session: the session's contacts are given, and
     * the session's channel (chatSid: its unique name, the session's key) must be among his channels.
     */
    @Override
    public synchronized void initLlp(Object tag, String myIdentity, String chatSid, String myName,
                                     List<MessagingContact> messagingContacts) {
        // Unlike init, this always starts a new chain, even when READY or already INITIALIZING,
        // and its result overwrites chatClient and messagingState.
        initRequesters.add(tag);
        state = State.INITIALIZING;
        // The check runs inside ready before Initialized is posted. A missing channel therefore
        // gives the same tag LlpError first and then Initialized.
        startClient(messagingContacts, () -> {
            if (CollectionUtils.findFirst(messagingState.getConversations().getConversationList(),
                    (conversation, index) -> conversation.getUniqueName().equals(chatSid)) == null) {
                eventBus.post(new LlpError(tag, ERROR_CODE_GET_LLP_CHANNEL, "no chat channel " + chatSid));
            }
        });
    }

    /** Gets the messenger token, creates the chat client with it, then takes the contacts. */
    private void startClient(List<MessagingContact> givenContacts, Runnable whenReady) {
        // The stored push token goes along with the token request. It may be null, which
        // registerPushToken also allows for.
        api.getMessengerToken(vtCommonSharedPrefsRepo.getPushToken(), response ->
                ChatClient.create(context, response.getToken(), new ChatClient.Properties.Builder().createProperties(),
                        new CallbackListener<ChatClient>() {
                            @Override
                            public void onSuccess(ChatClient client) {
                                // Only the assignment is locked. Registering the token and loading
                                // contacts run afterwards, outside the lock.
                                synchronized (TwilioMessagingService.this) {
                                    chatClient = client;
                                }
                                // Needs chatClient set, so it comes after the assignment. Its
                                // outcome is only logged and does not hold up init.
                                registerPushToken();
                                // An LLP session brings its own contacts, while the normal path
                                // asks the backend for them.
                                if (givenContacts != null) {
                                    ready(givenContacts, whenReady);
                                } else {
                                    loadContacts();
                                }
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                // Every failing step of the chain ends in failInit, so waiting
                                // tags always receive an error event rather than waiting forever.
                                failInit(ERROR_CODE_PROVIDER_CLIENT_CREATE, errorInfo.getMessage());
                            }
                        }), new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                failInit(ERROR_CODE_GET_TOKEN, error);
            }

            @Override
            public void onUnauthorized() {
                failInit(ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage);
            }
        });
    }

    private void loadContacts() {
        // A null contact list counts as empty, so ready always gets a list.
        api.getMessengerContacts(response -> ready(response.getContacts() == null
                ? new ArrayList<>() : response.getContacts(), null), new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                failInit(ERROR_CODE_GET_CONTACTS, error);
            }

            @Override
            public void onUnauthorized() {
                failInit(ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage);
            }
        });
    }

    /**
     * Runs under the lock, so a requestContext made meanwhile waits and then sees READY, instead
     * of being queued after the lists have been emptied. Init tags are answered before context
     * tags.
     */
    private synchronized void ready(List<MessagingContact> contacts, Runnable whenReady) {
        messagingState = new MessagingState(chatClient.getMyIdentity(),
                new TwilioConversations(chatClient, unauthorizedErrorMessage, isForLlpChat, contacts), contacts);
        state = State.READY;
        if (whenReady != null) {
            whenReady.run();
        }
        // takeAll copies and clears each list before posting, so a subscriber that calls back into
        // this service during a post cannot change the list being walked.
        for (Object tag : takeAll(initRequesters)) {
            eventBus.post(new Initialized(tag));
        }
        for (Object tag : takeAll(contextRequesters)) {
            eventBus.post(new ContextAvailable(tag, messagingState));
        }
        // Tells the widget the count may have changed now that conversations are loaded; for LLP
        // chat this does nothing.
        notifyUnreadCountChanged();
    }

    private synchronized void failInit(int errorCode, String errorMessage) {
        Logger2.error("messaging init failed: %d - %s", errorCode, errorMessage);
        // FAILED lasts until the next init or a shutdown. Meanwhile requestContext answers with an
        // error at once.
        state = State.FAILED;
        for (Object tag : takeAll(initRequesters)) {
            eventBus.post(new ProviderError(tag, errorCode, errorMessage));
        }
        for (Object tag : takeAll(contextRequesters)) {
            // Context waiters get the general init-failed code but keep the specific message.
            eventBus.post(new RequestContextErrorEvent(tag, ERROR_CODE_GET_CONTEXT_FAILED_INIT, errorMessage));
        }
    }

    /**
     * Returns a copy of the tags and empties the given list. Callers hold the lock.
     */
    private static List<Object> takeAll(List<Object> tags) {
        List<Object> taken = new ArrayList<>(tags);
        tags.clear();
        return taken;
    }

    @Override
    public synchronized boolean isUninitialized() {
        return state == State.UNINITIALIZED;
    }

    @Override
    public synchronized boolean didFailLastInitialization() {
        return state == State.FAILED;
    }

    @Override
    public synchronized boolean isReady() {
        return state == State.READY;
    }

    //----------------------------------------
    // context
    //----------------------------------------

    /**
     * Ready: the context, with the conversations the user was added to since taken in. While init
     * runs the request waits for it; otherwise it fails with why.
     */
    @Override
    public synchronized void requestContext(Object tag) {
        // INITIALIZING parks the tag for ready or failInit to answer. UNINITIALIZED does not start
        // init, so the caller must call init itself.
        switch (state) {
            case READY:
                // Channels the user joined after init are taken in before the context is handed
                // out.
                refreshIfNewChannels();
                eventBus.post(new ContextAvailable(tag, messagingState));
                break;
            case INITIALIZING:
                contextRequesters.add(tag);
                break;
            case FAILED:
                eventBus.post(new RequestContextErrorEvent(tag, ERROR_CODE_GET_CONTEXT_FAILED_INIT, "messaging init failed"));
                break;
            default:
                eventBus.post(new RequestContextErrorEvent(tag, ERROR_CODE_GET_CONTEXT_UNINITIALIZED, "messaging not initialized"));
                break;
        }
    }

    /**
     * Compares the client's subscribed channels with the tracked ones. The first untracked channel
     * triggers one full refresh and ends the loop, so two new channels still cause only one
     * refresh.
     */
    private void refreshIfNewChannels() {
        // The cast holds because ready always builds the conversations as TwilioConversations.
        TwilioConversations conversations = (TwilioConversations) messagingState.getConversations();
        for (Channel channel : chatClient.getChannels().getSubscribedChannels()) {
            if (!conversations.isConversationBeingTracked(channel.getSid())) {
                conversations.refreshConversationsFromProvider();
                return;
            }
        }
    }

    @Override
    public synchronized void clearCurrentConversationInfo() {
        currentConversationInfo = null;
    }

    @Override
    public synchronized void setCurrentConversationInfo(ConversationInfo currentConversationInfo) {
        this.currentConversationInfo = currentConversationInfo;
    }

    @Override
    public synchronized boolean hasCurrentConversationInfo() {
        return currentConversationInfo != null;
    }

    @Override
    public synchronized ConversationInfo getCurrentConversationInfo() {
        return currentConversationInfo;
    }

    @Override
    public synchronized void setContextIsConversationScreenShowing(boolean isConversationScreenShowing) {
        this.isConversationScreenShowing = isConversationScreenShowing;
    }

    //----------------------------------------
    // push
    //----------------------------------------

    @Override
    public String messagingProviderNotificationIntentAction() {
        return PUSH_MESSAGE_TYPE_NEW_MESSAGE;
    }

    @Override
    public boolean isNewMessagePushMessage(Bundle extras) {
        // True only when the type is exactly the new-message value. A missing key gives false.
        return PUSH_MESSAGE_TYPE_NEW_MESSAGE.equals(extras.getString(PUSH_KEY_MESSAGE_TYPE));
    }

    @Override
    public boolean wasPushFromMessagingProvider(Bundle extras) {
        // Any push carrying the type key counts as from the provider, whatever its type.
        // handlePushNotificationPostInit later drops the types that are not new messages.
        return extras.containsKey(PUSH_KEY_MESSAGE_TYPE);
    }

    /** A push while ready: a conversation the user was just added to is taken in first. */
    @Override
    public synchronized void handlePushNotification(Bundle extras) {
        // Precondition: READY, since messagingState is used directly. A push for a channel not yet
        // known triggers a refresh first, so the lookup below can find it.
        if (messagingState.getConversation(extras.getString(PUSH_KEY_CHANNEL_SID)) == null) {
            messagingState.getConversations().refreshConversationsFromProvider();
        }
        handlePushNotificationPostInit(extras);
    }

    /**
     * A new message: its notification, unless a conversation is on screen, and the unread count
     * changed.
     */
    @Override
    public synchronized void handlePushNotificationPostInit(Bundle data) {
        // Other provider push types end here with no notification and no count update.
        if (!isNewMessagePushMessage(data)) {
            return;
        }
        ChatChannel conversation = messagingState.getConversation(data.getString(PUSH_KEY_CHANNEL_SID));
        // A conversation still unknown after any refresh is only logged: no notification and no
        // count update.
        if (conversation == null) {
            Logger2.warn("push for a conversation not held: %s", data.getString(PUSH_KEY_CHANNEL_SID));
            return;
        }
        MessageItem messageItem = DateLabelUtils.findMessageItem(conversation.getMessageItems().getMessageItemList(),
                data.getString(PUSH_KEY_MESSAGE_SID));
        // Only the notification depends on the screen flag.
        if (!isConversationScreenShowing) {
            notificationsService.showMessagingReminder(messagingState, conversation, messageItem, false);
        }
        // The count is refreshed even when the notification was held back.
        notifyUnreadCountChanged();
    }

    /** Registers the device's push token with the chat, so it pushes new messages to it. */
    private void registerPushToken() {
        // The client is read under the lock, but the call is made outside it, because this also
        // runs from a bus event.
        ChatClient client;
        synchronized (this) {
            client = chatClient;
        }
        String pushToken = vtCommonSharedPrefsRepo.getPushToken();
        // With no client yet, for example when a token arrives before init, nothing happens here;
        // the next init registers the token after it creates its client.
        if (client == null || pushToken == null || pushToken.isEmpty()) {
            return;
        }
        client.registerFCMToken(new ChatClient.FCMToken(pushToken), new StatusListener() {
            @Override
            public void onSuccess() {
                Logger2.debug("push token registered with the chat");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger2.error("push token not registered with the chat: %d - %s", errorInfo.getCode(), errorInfo.getMessage());
            }
        });
    }

    @Override
    public synchronized void unregisterPushToken(final String token, final MessageStatusListener messageStatusListener) {
        // Before any init there is no client, so the listener gets the uninitialized error at once
        // and no call reaches the chat.
        if (chatClient == null) {
            messageStatusListener.onError(ERROR_CODE_GET_CONTEXT_UNINITIALIZED, "messaging not initialized");
            return;
        }
        chatClient.unregisterFCMToken(new ChatClient.FCMToken(token), new StatusListener() {
            @Override
            public void onSuccess() {
                messageStatusListener.onSuccess();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                messageStatusListener.onError(errorInfo.getCode(), errorInfo.getMessage());
            }
        });
    }

    //----------------------------------------
    // messages
    //----------------------------------------

    /**
     * Sends a reply typed into a message notification; once sent, the notification is shown again
     * quietly with the reply in it.
     */
    @Override
    public synchronized void addOutboundMessageToConversation(String message, String conversationSid,
                                                              ConversationCallback callback) {
        // The context and conversation are captured now, so the callbacks still use them if a
        // shutdown clears messagingState before the send completes.
        final MessagingState messagingContext = messagingState;
        final ChatChannel conversation = messagingContext.getConversation(conversationSid);
        conversation.getMessageItems().sendMessage(message, new MessageStatusListener() {
            @Override
            public void onSuccess() {
                // true marks this as the quiet re-display after a reply; no message item is
                // passed.
                notificationsService.showMessagingReminder(messagingContext, conversation, null, true);
                callback.onResult(messagingContext, conversation);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure only a log line is written, and callback is not invoked.
                Logger2.error("reply not sent to %s: %d - %s", conversationSid, errorCode, errorMessage);
            }
        });
    }

    /** The messages the user has not read in all his conversations; null before init. */
    @Override
    public synchronized Integer getTotalUnreadCount() {
        // Returns null, not 0, while not READY, so an unknown count can be told apart from zero
        // unread.
        if (state != State.READY) {
            return null;
        }
        int total = 0;
        for (ChatChannel conversation : messagingState.getConversations().getConversationList()) {
            // Each conversation adds its own unread count, judged against the user's identity.
            // Example: 2 and 3 unread give 5.
            total += ContactFilter.countUnread(conversation, messagingState.getMyIdentity());
        }
        return total;
    }

    /** Signs out of the chat, if signed in; the next use starts with init. */
    @Override
    public synchronized void shutdownIfNeccessary() {
        // The conversation info is cleared as well, so the next init starts with nothing from the
        // previous session.
        if (chatClient != null) {
            chatClient.shutdown();
            chatClient = null;
        }
        messagingState = null;
        currentConversationInfo = null;
        state = State.UNINITIALIZED;
    }

    private void notifyUnreadCountChanged() {
        // Every unread-count update goes through here, so LLP chat never updates the widget.
        if (!isForLlpChat) {
            unreadCountWidgetUpdateService.notifyUnreadCountChanged();
        }
    }

    //----------------------------------------
    // events
    //----------------------------------------

    /** The device got a new push token. */
    @Subscribe
    public void onEvent(TutoringToolsApplication.TokenEvents.TokenEvent event) {
        // With a client, the new token reaches the chat right away. Without one, registerPushToken
        // returns and the next init registers the token.
        registerPushToken();
    }

    @Subscribe
    public void onEvent(MessageReceived event) {
        // This checks the event's own LLP flag. notifyUnreadCountChanged then checks the service's
        // flag again.
        if (!event.isForLlp) {
            notifyUnreadCountChanged();
        }
    }

    @Subscribe
    public void onEvent(ReadStatusChanged event) {
        // Reading or deleting messages can change the unread total, so the widget is told in both
        // cases.
        notifyUnreadCountChanged();
    }

    @Subscribe
    public void onEvent(Deleted event) {
        notifyUnreadCountChanged();
    }
}
