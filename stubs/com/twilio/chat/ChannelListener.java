/*
 * Stand-in for com.twilio.chat.ChannelListener of Twilio Programmable Chat (not served here): what a
 * channel tells its listeners. The replacement chat service (ChatService) calls these on every
 * client's view of the channel when any client changes it.
 */
package com.twilio.chat;

public interface ChannelListener {

    void onMessageAdded(Message message);

    void onMessageUpdated(Message message, Message.UpdateReason updateReason);

    void onMessageDeleted(Message message);

    void onMemberAdded(Member member);

    void onMemberUpdated(Member member, Member.UpdateReason updateReason);

    void onMemberDeleted(Member member);

    void onTypingStarted(Channel channel, Member member);

    void onTypingEnded(Channel channel, Member member);

    void onSynchronizationChanged(Channel channel);
}
