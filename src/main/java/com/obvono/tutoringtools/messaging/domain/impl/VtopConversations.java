/*
 * Holds at most one ChatChannel: adding replaces the current one, and lookups return it whatever
 * id is asked for. Creation, refresh and iteration do nothing, so createConversation never calls
 * its listener.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatChannel;
import unnamed.ConversationCallback;
import unnamed.CollectionUtils;
import unnamed.ConversationStore;

public class VtopConversations implements ConversationStore {

    private List<ChatChannel> conversations = new ArrayList<ChatChannel>();

    @Override
    public void addNewConversation(ChatChannel chatChannel) {
        conversations.clear();
        conversations.add(chatChannel);
    }

    @Override
    public ChatChannel getConversation(String conversationId) {
        return conversations != null && conversations.size() > 0 ? conversations.get(0) : null;
    }

    @Override
    public void createConversation(String chatChannelName, final ConversationCallback listener) {

    }

    @Override
    public List<ChatChannel> getConversationList() {
        return conversations;
    }

    /**
     * Always false, even for the id of the held conversation.
     */
    public boolean isConversationBeingTracked(String conversationId) {
        return false;
    }

    @Override
    public void refreshConversationsFromProvider() {

    }

    @Override
    public void threadSafeIterateAndApplyPredicate(CollectionUtils.IndexedAction<ChatChannel> predicate) {
    }

}
