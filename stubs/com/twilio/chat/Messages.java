/*
 * Stand-in for com.twilio.chat.Messages of Twilio Programmable Chat (not served here): the messages
 * of a channel kept by the replacement chat service (ChatService), and how far this client's user
 * has read them (his member's last consumed index). The *WithResult calls answer with the number of
 * messages he has not read, as Twilio's do.
 */
package com.twilio.chat;

import java.util.List;

public class Messages {

    private final Channel channel;

    Messages(Channel channel) {
        this.channel = channel;
    }

    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        listener.onSuccess(ChatService.lastMessages(channel.record, count));
    }

    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> listener) {
        listener.onSuccess(ChatService.messagesBefore(channel.record, index, count));
    }

    public Long getLastConsumedMessageIndex() {
        Member me = ChatService.member(channel.record, channel.myIdentity());
        return me == null ? null : me.getLastConsumedMessageIndex();
    }

    /** Moves the read mark forward only. */
    public void advanceLastConsumedMessageIndexWithResult(long index, CallbackListener<Long> listener) {
        Long current = getLastConsumedMessageIndex();
        setConsumed(current != null && current >= index ? current : index, listener);
    }

    public void setLastConsumedMessageIndexWithResult(long index, CallbackListener<Long> listener) {
        setConsumed(index, listener);
    }

    public void setAllMessagesConsumedWithResult(CallbackListener<Long> listener) {
        setConsumed(ChatService.lastMessageIndex(channel.record), listener);
    }

    public void setNoMessagesConsumedWithResult(CallbackListener<Long> listener) {
        setConsumed(null, listener);
    }

    private void setConsumed(Long index, CallbackListener<Long> listener) {
        Long unconsumed = ChatService.setConsumed(channel.record, channel.myIdentity(), index);
        if (unconsumed == null) {
            listener.onError(new ErrorInfo(50400, "User not member of channel"));
        } else {
            listener.onSuccess(unconsumed);
        }
    }

    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        Message message = ChatService.sendMessage(channel.record, channel.myIdentity(), options);
        if (message == null) {
            listener.onError(new ErrorInfo(50400, "User not member of channel"));
        } else {
            listener.onSuccess(message);
        }
    }
}
