/*
 * Chat entry for one message: wraps a MessageItem together with whether the current user sent it
 * and whether it is unread, and exposes the message body by delegation.
 */
package com.obvono.tutoringtools.data;

import unnamed.MessageItem;

public class ChatItemMessage extends ChatItem {
    private boolean sentByMe;
    private MessageItem messageItem;
    private boolean unread;


    public ChatItemMessage(boolean sentByMe, MessageItem messageItem, boolean unread) {
        super(ChatItemType.Message);
        this.sentByMe = sentByMe;
        this.messageItem = messageItem;
        this.unread = unread;
    }

    /**
     * Delegates to the wrapped MessageItem, so it requires a non-null messageItem.
     */
    public String getMessageBody() {
        return messageItem.getMessageBody();
    }


    public MessageItem getMessageItem() { return messageItem;}

    public boolean isSentByMe() {
        return sentByMe;
    }

    public boolean isUnread() {
        return unread;
    }

    @Override
    public String toString() {
        return "ChatItemMessage{" +
                "sentByMe=" + sentByMe +
                ", unread=" + unread +
                ", messageItem=" + messageItem +
                '}';
    }
}
