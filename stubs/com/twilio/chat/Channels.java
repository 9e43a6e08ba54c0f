/*
 * Stand-in for com.twilio.chat.Channels of Twilio Programmable Chat (not served here): the channels
 * of one client, kept by the replacement chat service (ChatService).
 */
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Channels {

    private final ChatClient client;

    Channels(ChatClient client) {
        this.client = client;
    }

    /** The channels the user is a member of, in the order they were created. */
    public List<Channel> getSubscribedChannels() {
        List<Channel> result = new ArrayList<>();
        for (ChatService.ChannelRecord record : ChatService.channelsOf(client.getMyIdentity())) {
            result.add(client.view(record));
        }
        return result;
    }

    /** As in Twilio, the creator is not a member until he joins. */
    public void createChannel(String friendlyName, Channel.ChannelType type, CallbackListener<Channel> listener) {
        listener.onSuccess(client.view(ChatService.createChannel(friendlyName, type)));
    }
}
