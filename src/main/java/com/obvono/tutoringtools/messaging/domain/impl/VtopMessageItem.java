/*
 * Adapts one VtopChat record, together with the VtopConversation it belongs to, to the MessageItem
 * interface. Every getter returns null, or 0 for the index, when the chat or conversation is null
 * instead of throwing. The chat id serves as both the message id, as a decimal string, and the
 * numeric message index, so index order is chat id order.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.obvono.common.data.VtopChat;

import java.util.Calendar;

import unnamed.DateFormatUtils;
import unnamed.MessageItem;
import unnamed.MessageStatusListener;

public class VtopMessageItem implements MessageItem {
    private VtopConversation conversation;
    private VtopChat vtopChat;

    public VtopMessageItem(VtopConversation conversation, VtopChat vtopChat) {
        this.conversation = conversation;
        this.vtopChat = vtopChat;
    }

    @Override
    public String getAuthor() {
        return (vtopChat == null) ? null : vtopChat.getUserUuid();
    }

    @Override
    public String getConversationId() {
        return (conversation == null) ? null : conversation.getIdentifier();
    }

    @Override
    public String getMessageBody() {
        return (vtopChat == null) ? null : vtopChat.getMessage();
    }

    @Override
    public String getMessageId() {
        return (vtopChat == null) ? null : Long.toString(vtopChat.getVtopChatId());
    }

    @Override
    public long getMessageIndex() {
        // A null chat yields index 0, which callers cannot tell apart from a chat whose id really
        // is 0.
        return (vtopChat == null) ? 0 : vtopChat.getVtopChatId();
    }

    @Override
    public Calendar getTimeStampAsCalendar() {
        return (vtopChat == null) ? null : vtopChat.getCreatedAt();
    }

    public String getTimeStamp() {
        // Same createdAt value as getTimeStampAsCalendar, rendered as text by DateFormatUtils.
        return (vtopChat == null) ? null : DateFormatUtils.format(vtopChat.getCreatedAt(), false);
    }

    public void updateMessageBody(String messageBody, MessageStatusListener messageStatusListener) {
        return;
    }
}
