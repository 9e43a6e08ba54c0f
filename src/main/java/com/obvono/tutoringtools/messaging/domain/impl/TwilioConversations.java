/*
 * Keeps a local index of chat channels from the Twilio Chat client, wrapped as TwilioConversation
 * objects and reachable both by channel sid through a map and in insertion order through a list;
 * the two collections are updated together. The constructor immediately rebuilds both from the
 * client's subscribed channels. A refresh keeps only private channels whose LLP status matches
 * this store's mode and whose conversation passes ContactFilter.isActiveContact. Channels created
 * later through createConversation are wrapped and tracked without that filtering. Methods that
 * change or look up the collections synchronize on the instance.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.Channels;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.obvono.common.data.MessagingContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelTopics;
import unnamed.ChatChannel;
import unnamed.ContactFilter;
import unnamed.ConversationCallback;
import unnamed.CollectionUtils;
import unnamed.ConversationStore;
import unnamed.Logger2;

/**
 * We will try to encapsulate most of the logic for adapting the Twilio channels to fit into the general framework
 * we have specified.
 */
public class TwilioConversations implements ConversationStore {

    /**
     * Keyed by channel sid for TwilioConversation entries, and by getIdentifier() for
     * conversations added through addNewConversation.
     */
    private Map<String, ChatChannel> conversationIdToConversationMap = new HashMap<String, ChatChannel>();
    private List<ChatChannel> conversationList = new ArrayList<>();

    private final String unauthorizedErrorMessage;
    private final boolean isForLlpChat;
    private final List<MessagingContact> contacts;
    /**
     * Taken from the client once in the constructor, so the client must be non-null;
     * retrieveFullChannelArraySynchronously treats a null value here as no channels.
     */
    private Channels channels;
    private ChatClient client;

    public TwilioConversations(ChatClient client, String unauthorizedErrorMessage,
                        boolean isForLlpChat, List<MessagingContact> contacts) {
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
        this.isForLlpChat = isForLlpChat;
        this.contacts = contacts;
        this.client = client;
        this.channels = client.getChannels();
        refreshConversationsFromProvider();
    }

    /**
     * Returns the tracked wrapper for the channel's sid, or creates, registers and returns a new
     * one, so repeated calls for the same channel yield the same object. Unlike a refresh, it
     * applies neither isInvalidChannel nor the contact filter.
     */
    private synchronized ChatChannel getOrCreateNewConversation(Channel channel) {
        ChatChannel retVal;
        if (conversationIdToConversationMap.containsKey(channel.getSid())) {
            retVal = conversationIdToConversationMap.get(channel.getSid());
        } else {
            TwilioConversation newConversation = new TwilioConversation(client, channel, unauthorizedErrorMessage);
            conversationIdToConversationMap.put(channel.getSid(), newConversation);
            conversationList.add(newConversation);
            retVal = newConversation;
        }
        return retVal;
    }

    // private, not synchronized
    private boolean isInvalidChannel(Channel channel) {
        boolean retVal = false;
        if (channel.getType() != Channel.ChannelType.PRIVATE) {
            // do not manage invalid channels locally
            Logger2.warn("invalid channel, not private %s", channel.getSid());
            retVal = true;
        } else {
            boolean isLlpChannel = ChannelTopics.isLlpChannel(channel.getUniqueName());
            if (isForLlpChat && !isLlpChannel) {
                // exclude non-llp conversations from LLP Chat fragment
                Logger2.debug("invalid channel, llp messaging excludes non-llp chat channel - uniqueName:%s sid:%s",
                        channel.getUniqueName(), channel.getSid());
                retVal = true;
            } else if (!isForLlpChat && isLlpChannel) {
                // exclude llp conversations from general ChatFragment
                Logger2.debug("invalid channel, general messaging excludes llp chat channel - uniqueName:%s sid:%s",
                        channel.getUniqueName(), channel.getSid());
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Copies the subscribed channels into an array; a null channels object or a null list gives an
     * empty array, so a refresh then just empties the store.
     */
    private synchronized Channel[] retrieveFullChannelArraySynchronously() {
        Channel[] retVal = new Channel[0];
        if (channels != null) {
            List<Channel> channelList = channels.getSubscribedChannels();
            if (channelList != null) {
                retVal = channelList.toArray(new Channel[channelList.size()]);
            }
        }
        return retVal;
    }

    @Override
    public synchronized void addNewConversation(ChatChannel conversation) {
        conversationIdToConversationMap.put(conversation.getIdentifier(), conversation);
        conversationList.add(conversation);
    }

    @Override
    public synchronized ChatChannel getConversation(String conversationId) {
        return conversationIdToConversationMap.get(conversationId);
    }

    @Override
    public List<ChatChannel> getConversationList() {
        return conversationList;
    }

    @Override
    public void createConversation(String uniqueName, final ConversationCallback listener) {
        // Errors reach the listener with code 0 and the provider's message. On success the new
        // channel goes through getOrCreateNewConversation, so the listener gets the same instance
        // that later lookups return.
        channels.createChannel(uniqueName, Channel.ChannelType.PRIVATE, new CallbackListener<Channel>() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(0, errorInfo.getMessage());
            }

            @Override
            public void onSuccess(Channel channel) {
                ChatChannel conversation = getOrCreateNewConversation(channel);
                listener.onSuccess(conversation);
            }
        });
    }

    public synchronized boolean isConversationBeingTracked(String conversationId) {
        return conversationIdToConversationMap.containsKey(conversationId);
    }

    @Override
    public synchronized void refreshConversationsFromProvider() {
        Channel[] fullChannelList = retrieveFullChannelArraySynchronously();
        conversationIdToConversationMap.clear();
        conversationList.clear();
        for (Channel channel : fullChannelList) {
            if (isInvalidChannel(channel)) {
                // channel is not valid for this conversation store context
            } else if (!conversationIdToConversationMap.containsKey(channel.getSid())) {
                TwilioConversation twilioConversation = new TwilioConversation(client, channel, unauthorizedErrorMessage);
                if (ContactFilter.isActiveContact(twilioConversation, contacts)) {
                    Logger2.debug("Adding new convo: %s %s", channel.getSid(), channel.getUniqueName());
                    conversationIdToConversationMap.put(channel.getSid(), twilioConversation);
                    conversationList.add(twilioConversation);
                } else {
                    Logger2.debug("Skipping convo for non active contact: %s %s", channel.getSid(), channel.getUniqueName());
                }
            } else {
                // already being tracked -- ignore
                Logger2.debug("Channel already tracked: %s", channel.getSid());
            }
        }
    }

    @Override
    public synchronized void threadSafeIterateAndApplyPredicate(CollectionUtils.IndexedAction<ChatChannel> action) {
        // Holds the store's lock for the whole walk and passes each conversation with its
        // zero-based position in conversationList.
        int i = 0;
        for (ChatChannel conversation : conversationList) {
            action.apply(conversation, i);
            i++;
        }
    }
}
