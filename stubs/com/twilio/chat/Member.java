/*
 * Stand-in for com.twilio.chat.Member of Twilio Programmable Chat (not served here): one user's
 * membership in a channel, with how far that user has read, as the replacement chat service
 * (ChatService) keeps it.
 */
package com.twilio.chat;

public class Member {

    public enum UpdateReason { LAST_CONSUMED_MESSAGE_INDEX, LAST_CONSUMPTION_TIMESTAMP, ATTRIBUTES }

    private final String sid;
    private final String identity;
    private volatile Long lastConsumedMessageIndex;
    private volatile String lastConsumptionTimestamp;

    Member(String sid, String identity) {
        this.sid = sid;
        this.identity = identity;
    }

    public String getSid() {
        return sid;
    }

    public String getIdentity() {
        return identity;
    }

    public Long getLastConsumedMessageIndex() {
        return lastConsumedMessageIndex;
    }

    public String getLastConsumptionTimestamp() {
        return lastConsumptionTimestamp;
    }

    void setLastConsumed(Long index, String timestamp) {
        this.lastConsumedMessageIndex = index;
        this.lastConsumptionTimestamp = timestamp;
    }

    /**
     * Answers at once, on the calling thread, with only the identity; Twilio's fetches the user
     * from its servers.
     */
    public void getUserDescriptor(CallbackListener<UserDescriptor> listener) {
        listener.onSuccess(new UserDescriptor(identity));
    }
}
