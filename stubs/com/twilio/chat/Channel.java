/*
 * Stand-in for com.twilio.chat.Channel of Twilio Programmable Chat (not served here): one client's
 * view of a channel kept by the replacement chat service (ChatService). The view holds that
 * client's listeners; the members and messages are the service's, shared by all clients. Being in
 * memory, a channel is always fully synchronized.
 */
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Channel {

    public enum ChannelType { PUBLIC, PRIVATE }

    public enum SynchronizationStatus { NONE, IDENTIFIER, METADATA, ALL, FAILED }

    public enum ChannelStatus { JOINED, INVITED, NOT_PARTICIPATING }

    private final ChatClient client;
    final ChatService.ChannelRecord record;
    private final List<ChannelListener> listeners = new ArrayList<>();
    private final Members members;
    private final Messages messages;

    Channel(ChatClient client, ChatService.ChannelRecord record) {
        this.client = client;
        this.record = record;
        this.members = new Members(this);
        this.messages = new Messages(this);
    }

    String myIdentity() {
        return client.getMyIdentity();
    }

    public SynchronizationStatus getSynchronizationStatus() {
        // A fixed value: the SDK's channels go through the earlier states as they load, and these
        // never do.
        return SynchronizationStatus.ALL;
    }

    public ChannelStatus getStatus() {
        // Never INVITED, since the service sends no invitations; membership alone decides between
        // JOINED and NOT_PARTICIPATING.
        return ChatService.member(record, myIdentity()) != null ? ChannelStatus.JOINED : ChannelStatus.NOT_PARTICIPATING;
    }

    public ChannelType getType() {
        return record.type;
    }

    public Members getMembers() {
        return members;
    }

    public Messages getMessages() {
        return messages;
    }

    public String getSid() {
        return record.sid;
    }

    public String getUniqueName() {
        return record.uniqueName;
    }

    public String getFriendlyName() {
        return record.friendlyName;
    }

    public synchronized void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    void deliver(ChatService.ChannelEvent event) {
        List<ChannelListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (ChannelListener listener : current) {
            event.deliver(this, listener);
        }
    }

    /** The service sends no invitations, so there is none to decline. */
    public void declineInvitation(StatusListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void destroy(StatusListener listener) {
        if (!ChatService.exists(record)) {
            listener.onError(new ErrorInfo(50300, "Channel not found"));
            return;
        }
        ChatService.destroy(record);
        listener.onSuccess();
    }

    /** Joining a channel one already is a member of succeeds without a change. */
    public void join(StatusListener listener) {
        if (!ChatService.exists(record)) {
            listener.onError(new ErrorInfo(50300, "Channel not found"));
            return;
        }
        ChatService.addMember(record, myIdentity());
        listener.onSuccess();
    }

    public void leave(StatusListener listener) {
        ChatService.removeMember(record, myIdentity());
        listener.onSuccess();
    }

    public void typing() {
        ChatService.typing(record, myIdentity());
    }
}
