/*
 * Adapts one Twilio Chat channel to the app's ChatChannel interface. It forwards join, leave,
 * destroy, typing and invitation calls to the Channel and turns Twilio status callbacks into
 * MessageStatusListener calls. Because the constructor registers it as the channel's listener,
 * incoming messages, new members and typing events become calls on its registered ChatListener
 * objects. Message and participant wrappers are created lazily on first access, after a bounded
 * poll for the channel to finish synchronizing. New messages are also posted as MessageReceived
 * events on the injected EventBus, and the isBeingDestroyed flag set by destroy cuts any pending
 * sync wait short.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Members;
import com.twilio.chat.Message;
import com.twilio.chat.Messages;
import com.twilio.chat.StatusListener;
import com.obvono.common.data.MessengerUsersAddToTwilioResponse;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelTopics;
import unnamed.ChatChannel;
import unnamed.TutorApi;
import unnamed.MessagingService;
import unnamed.DateLabelUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.MessageItem;
import unnamed.MessageItems;
import unnamed.MessageStatusListener;
import unnamed.Participant;
import unnamed.ParticipantLookup;
import unnamed.Participants;
import unnamed.PollingWaiter;

public class TwilioConversation implements ChatChannel, ChannelListener {
    /**
     * These values go to PollingWaiter.waitFor in waitForSyncToComplete: a 100 ms poll interval,
     * with the 3000 ms and 2250 ms values as its timeout arguments.
     */
    private static final long TWILIO_SYNC_ASYNC_WAIT_POLL_INTERVAL_MS = 100;
    private static final long TWILIO_SYNC_ASYNC_WAIT_TIMEOUT_MS = 3000;
    private static final long TWILIO_SYNC_ASYNC_JOIN_TIMEOUT_MS = 2250;

    private final ChatClient client;
    private final Channel channel;

    private final String unauthorizedErrorMessage;

    /**
     * Holds the registered ChatListener objects in registration order with no duplicates; each
     * notify method walks this list.
     */
    private final List<ChatListener> listeners;
    private MessageItems messageItems;
    private Participants participants;
    /**
     * Set by destroy and read by the sync wait, so that polling stops once the channel is being
     * taken down.
     */
    private boolean isBeingDestroyed;

    @Inject public EventBus eventBus;
    @Inject public TutorApi api;

    /**
     * Waits (for a limited time) for the channel to have been synchronized before calling getMembers.
     *
     * If we have exceeded the timeout, don't wait anymore.
     *
     * @return - a Members object that can be used to access members of the channel, or null on timeout.
     */
    private Members getChannelMembersSynchronously() {
        Members members;
        // When the channel is already fully synchronized, the members are read at once with no
        // polling. Otherwise the result depends on waitForSyncToComplete, and a false result
        // yields null, which getParticipants passes on into its wrapper.
        if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.ALL) {
            members = channel.getMembers();
        }
        else {
            boolean successfullyWaited = waitForSyncToComplete();
            if (successfullyWaited) {
                members = channel.getMembers();
            }
            else {
                members = null;
                Logger2.warn("We timed out waiting for channel sync attempting to access members");
            }
        }

        return members;
    }

    /**
     * Waits (for a limited time) for the channel to have been synchronized before calling getMessages.
     *
     * If we have exceeded the timeout, don't wait anymore.
     *
     * @return - a Messages object that can be used to access messages in the channel, or null on timeout.
     */
    private Messages getChannelMessagesSynchronously() {
        Messages messages;
        // Follows the same pattern as for members: no wait when the status is ALL, and null when
        // the wait reports false.
        if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.ALL) {
            messages = channel.getMessages();
        }
        else {
            boolean successfullyWaited = waitForSyncToComplete();
            if (successfullyWaited) {
                messages = channel.getMessages();
            }
            else {
                messages = null;
                Logger2.warn("We timed out waiting for channel sync attempting to access messages");
            }
        }

        return messages;
    }

    /**
     * Constructor for the {@linkplain ChatChannel} used by our implementation, {@linkplain TwilioConversation}
     * @param client - the {@linkplain ChatClient} associated with this conversation
     * @param channel - the {@linkplain Channel} associated with this conversation
     */
    public TwilioConversation(ChatClient client,
                              Channel channel,
                              String unauthorizedErrorMessage)
    {
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
        this.client = client;
        this.channel = channel;

        // The TwilioConversation is now listening to our Channel object and reacting based on callbacks
        this.channel.addListener(this);
        this.listeners = new ArrayList<>();

        // Fills the public eventBus and api fields; onMessageAdded and addIdentityByVtApi use
        // them, so they only work after this call.
        TutoringToolsApplication.getAppComponent().inject(this);

        // populated lazily
        this.participants = null;
        // Both stay null until getParticipants or getMessageItems first runs, and that first call
        // may block while the channel syncs.
        this.messageItems = null;
    }

    private void notifyOnMessageAdd(MessageItem messageItem) {
        for (ChatListener listener : listeners) {
            listener.onMessageItemsChanged(messageItem);
        }
    }

    private void notifyOnParticipantJoin(Participant joinee) {
        for (ChatListener listener : listeners) {
            listener.onParticipantRemoved(joinee);
        }
    }

    private void notifyOnTypingEnded(Participant typer) {
        for (ChatListener listener : listeners) {
            listener.onParticipantUpdated(typer);
        }
    }

    private void notifyOnTypingStarted(Participant typer) {
        for (ChatListener listener : listeners) {
            listener.onParticipantAdded(typer);
        }
    }

    private boolean waitForSyncToComplete() {
        // The predicate ends polling on a null channel, a full sync, a failed sync or a destroy.
        // The return value is whatever PollingWaiter reports, so callers must not assume ALL was
        // reached, for example after FAILED.
        boolean wasSynced = PollingWaiter.waitFor(false,
                TWILIO_SYNC_ASYNC_WAIT_POLL_INTERVAL_MS,
                TWILIO_SYNC_ASYNC_WAIT_TIMEOUT_MS,
                () -> {
                    if (channel == null) {
                        Logger2.warn("Stopped waiting for sync, channel null.");
                        return true;
                    }
                    else if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.ALL) {
                        return true;
                    }
                    else if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.FAILED) {
                        Logger2.warn("Stopped waiting for sync, channel sync failed.");
                        return true;
                    }
                    else if (isBeingDestroyed) {
                        Logger2.warn("Stopped waiting for sync, channel is being destroyed.");
                        return true;
                    }
                    return false;
                },
                TWILIO_SYNC_ASYNC_JOIN_TIMEOUT_MS
        );
        return wasSynced;
    }

    /**
     * Use VT API to add the logged in user to Twilio via the server.
     * @param statusListener - callback method for success or error
     */
    @Override
    public void addIdentityByVtApi(String memberUniqueName, MessageStatusListener statusListener) {
        // The server call adds the user; its response body is ignored and only success is
        // reported. Both error paths report code 0, and the unauthorized case uses the message
        // given to the constructor.
        api.addMessengerUserToTwilio(memberUniqueName, null, (MessengerUsersAddToTwilioResponse response) -> {
            statusListener.onSuccess();
        }, new TutorApi.ErrorCallback() {
            @Override
            public void onError(String err) {
                statusListener.onError(0, err);
            }

            @Override
            public void onUnauthorized() {
                statusListener.onError(0, unauthorizedErrorMessage);
            }
        });
    }

    @Override
    public void addListener(ChatListener listener) {
        // Skips a listener that is already in the list, so each one is notified once per event
        // even if it is added twice.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Declines the invitation to this channel
     */
    public void declineInvitation() {
        // The outcome is not passed back: this method returns nothing and hands the channel a null
        // listener.
        channel.declineInvitation(null);
    }

    @Override
    public void destroy(final MessageStatusListener statusListener) {
        Logger2.warn("destroy conversation: %s", channel.getSid());

        // take down channel, is used by the waitForSyncToComplete() function.
        isBeingDestroyed = true;

        // The flag is set before the destroy request so that a sync wait already in progress
        // returns early. Unlike join and leave, errors here keep Twilio's own error code.
        channel.destroy(new StatusListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                statusListener.onError(errorInfo.getCode(), errorInfo.getMessage());
            }

            @Override
            public void onSuccess() {
                statusListener.onSuccess();
            }
        });
    }

    /**
     * Identifier for this conversation
     * @returns {@link Channel#getSid()}
     */
    @Override
    public String getIdentifier() {
        return channel.getSid();
    }

    @Override
    public MessageItems getMessageItems() {
        if (this.messageItems == null) {
            Messages messages = getChannelMessagesSynchronously();
            // Built once and cached, even when the sync wait timed out and messages is null; later
            // calls return the same object without waiting again.
            messageItems = new TwilioMessageItems(this,
                    this.client,
                    messages);
        }
        return this.messageItems;
    }

    public String getName() {
        return channel.getFriendlyName();
    }

    @Override
    public Participants getParticipants() {
        if (this.participants == null) {
            Members channelMembers = getChannelMembersSynchronously();
            // Cached in the same way as the message items, so a null Members from a timed-out wait
            // stays inside this wrapper.
            this.participants = new TwilioParticipants(channelMembers);
        }

        return this.participants;
    }

    @Override
    public String getUniqueName() {
        return channel.getUniqueName();
    }

    /**
     * Joins the channel
     * @param statusListener - {@linkplain MessageStatusListener} callback for status updates
     */
    @Override
    public void join(final MessageStatusListener statusListener) {
        this.channel.join(new StatusListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Twilio's error code is dropped and 0 passed instead, keeping only the message
                // text; leave does the same.
                statusListener.onError(0, errorInfo.getMessage());
            }

            @Override
            public void onSuccess()
            {
                statusListener.onSuccess();
            }
        });
    }

    public void leave(final MessageStatusListener statusListener) {
        this.channel.leave(new StatusListener() {
            @Override
            public void onError(ErrorInfo errorInfo)
            {
                statusListener.onError(0, errorInfo.getMessage());
            }

            @Override
            public void onSuccess()
            {
                statusListener.onSuccess();
            }
        });
    }

    @Override
    public void onMemberAdded(Member member) {
        // Wraps the Twilio member and hands it to every registered ChatListener through
        // notifyOnParticipantJoin.
        notifyOnParticipantJoin(new TwilioParticipant(member));
    }

    /**
     * Removed and updated members trigger no listener calls.
     */
    @Override
    public void onMemberDeleted(Member member) {

    }

    @Override
    public void onMemberUpdated(Member member, Member.UpdateReason updateReason) {

    }

    @Override
    public void onMessageAdded(Message message) {
        Logger2.debug("message added! channelUniqueName:%s", this.channel.getUniqueName());
        // getMessageItems may block for the first sync. The message is added to that list first so
        // that the sid lookup below can find it.
        getMessageItems().addNewMessageItem(new TwilioMessageItem(message));

        // lookup this messageItem, and add it to our event bus
        MessageItem messageItem = DateLabelUtils.findMessageItem(getMessageItems().getMessageItemList(), message.getSid());
        // A missing item throws an unchecked exception, so neither the event bus post nor the
        // listeners run for that message.
        if (messageItem == null)
            throw new RuntimeException(String.format("Failed to lookup MessageItem for Message %s", message.getSid()));

        // The event carries this conversation, the stored item and the result of
        // ChannelTopics.isLlpChannel for the channel's unique name. It is posted before the
        // listeners are told.
        MessagingService.MessageReceived messageAdded = new MessagingService.MessageReceived(this, messageItem, ChannelTopics.isLlpChannel(this.channel.getUniqueName()));
        eventBus.post(messageAdded);

        notifyOnMessageAdd(messageItem);
    }

    @Override
    public void onMessageDeleted(Message message) {

    }

    @Override
    public void onMessageUpdated(Message message, Message.UpdateReason updateReason) {

    }

    /**
     * Stop the conversation from listening to events and notifying it's listeners
     */
    @Override
    public void stopListening() {
        // Removes every listener from the Twilio channel, including this object, so no further
        // message, member or typing callbacks arrive; the ChatListener list itself is left as it
        // is.
        channel.removeAllListeners();
    }

    @Override
    public void onSynchronizationChanged(Channel channel) {

    }

    @Override
    public void onTypingEnded(Channel channel, Member member) {
        // Ignores typing events when nobody is listening, or when the callback is for a different
        // Channel object (compared by reference); this also avoids the participant lookup.
        if (!(listeners.size() > 0) || !(channel == this.channel)) {
            return;
        }

        Logger2.debug(member.getIdentity());
        // getParticipants can block on the first sync; the result of the identity lookup is passed
        // on just as ParticipantLookup returns it.
        Participant participant = ParticipantLookup.findByIdentity(getParticipants(), member.getIdentity());
        notifyOnTypingEnded(participant);
    }

    @Override
    public void onTypingStarted(Channel channel, Member member) {
        if (!(listeners.size() > 0) || !(channel == this.channel)) {
            return;
        }

        Logger2.debug(member.getIdentity());
        Participant participant = ParticipantLookup.findByIdentity(getParticipants(), member.getIdentity());
        notifyOnTypingStarted(participant);
    }

    @Override
    public void removeListener(ChatListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    @Override
    public String toString() {
        Channel.SynchronizationStatus syncStatus;
        syncStatus = channel.getSynchronizationStatus();
        // Reads the messageItems field rather than calling getMessageItems, so printing never
        // triggers the lazy load or a sync wait, and it shows null if messages were not yet
        // loaded.
        String channelStatusAndSyncStatus = channel.getStatus() + " sync status: " + syncStatus;
        return "TwilioConversation{" +
                "name=" + getName() +
                ", identifier=" + getIdentifier() +
                ", messageItems=" + messageItems +
                ", channelStatusAndSyncStatus=" + channelStatusAndSyncStatus +
                '}';
    }

    @Override
    public void typing() {
        this.channel.typing();
    }
}
