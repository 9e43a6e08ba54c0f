/*
 * Stand-in for com.twilio.chat.Members of Twilio Programmable Chat (not served here): the members of
 * a channel kept by the replacement chat service (ChatService).
 */
package com.twilio.chat;

import java.util.List;

public class Members {

    private final Channel channel;

    Members(Channel channel) {
        this.channel = channel;
    }

    public List<Member> getMembersList() {
        return ChatService.members(channel.record);
    }

    /** Adds the user to the channel; a user who already is a member is an error, as in Twilio. */
    public void addByIdentity(String identity, StatusListener listener) {
        if (ChatService.addMember(channel.record, identity) == null) {
            listener.onError(new ErrorInfo(50404, "Member already exists"));
        } else {
            listener.onSuccess();
        }
    }
}
