/*
 * Holds the in-memory messages of one conversation, built once from VtopChat records, and tracks
 * the index of the last consumed message. The list keeps the order the chats were given in. The
 * earliest-index lookup reads the first element and setAllMessagesConsumed reads the last, so they
 * mean earliest and latest only when the chats arrive in ascending index order. Sending and
 * loading older messages do nothing here.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.obvono.common.data.VtopChat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.MessageItem;
import unnamed.MessageItems;
import unnamed.MessageStatusListener;

public class VtopMessageItems implements MessageItems {
    private List<MessageItem> messageItemList = new ArrayList<>();

    /**
     * Null means nothing has been consumed yet, which is distinct from index 0 having been
     * consumed.
     */
    private Long lastConsumedMessageIndex = null;

    public VtopMessageItems(VtopConversation conversation, List<VtopChat> vtopVtopChatItems) {
        this.messageItemList = CollectionUtils.transform(vtopVtopChatItems, (VtopChat msg) -> new VtopMessageItem(conversation, msg));
    }

    @Override
    public void addNewMessageItem(MessageItem messageItem) {
        // Only VtopMessageItem is accepted, so every element takes its index from a chat id.
        if (!(messageItem instanceof VtopMessageItem)) {
            throw new RuntimeException("Must add VtopMessageItem");
        }
        this.messageItemList.add(messageItem);
    }

    @Override
    public void advanceLastConsumedMessageIndex(long newLastConsumedMessageIndex) {
        // Moves only forward: with 5 stored, advancing to 3 keeps 5 and advancing to 8 stores 8;
        // from null, any value is stored.
        if (lastConsumedMessageIndex == null || lastConsumedMessageIndex < newLastConsumedMessageIndex) {
            lastConsumedMessageIndex = newLastConsumedMessageIndex;
        }
    }

    @Override
    public Long getEarliestLocalMessageIndex() {
        // Null when the list is empty.
        return (messageItemList.size() > 0) ? messageItemList.get(0).getMessageIndex() : null;
    }

    @Override
    public Long getLastConsumedMessageIndex() {
        return this.lastConsumedMessageIndex;
    }

    @Override
    public List<MessageItem> getMessageItemList() {
        // Returns the live list rather than a copy, so additions made through addNewMessageItem
        // are visible to holders of this reference.
        return messageItemList;
    }

    @Override
    public void loadMessagesBefore(long index, MessageStatusListener messageStatusListener) {
    }

    @Override
    public void sendMessage(String messageBody, JSONObject attributes, MessageStatusListener messageStatusListener) {
        throw new RuntimeException("Not supported");

    }

    @Override
    public void sendMessage(String message, MessageStatusListener messageStatusListener) {
        throw new RuntimeException("Not supported");
    }

    @Override
    public void setAllMessagesConsumed() {
        // On an empty list the consumed index is left as it was rather than cleared.
        if (this.messageItemList.size() > 0) {
            MessageItem lastMessage = this.messageItemList.get(this.messageItemList.size() - 1);
            lastConsumedMessageIndex = lastMessage.getMessageIndex();
        }
    }

    public void setLastConsumedMessageIndex(long messageId) {
        // Unlike advanceLastConsumedMessageIndex this overwrites unconditionally, so it can move
        // the index backwards.
        lastConsumedMessageIndex = messageId;
    }

    public void setNoMessagesConsumed() {
        lastConsumedMessageIndex = null;
    }
}
