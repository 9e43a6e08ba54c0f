/*
 * Stand-in for com.twilio.chat.Message of Twilio Programmable Chat (not served here): one message of
 * a channel as the replacement chat service (ChatService) keeps it. Every client sees the same
 * record, so an edited body is seen by all of them.
 */
package com.twilio.chat;

public class Message {

    public enum UpdateReason { BODY, ATTRIBUTES }

    /** What a new message is sent with: its body and, optionally, its attributes. */
    public static class Options {
        String body;
        Attributes attributes;

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withAttributes(Attributes attributes) {
            this.attributes = attributes;
            return this;
        }
    }

    public static Options options() {
        return new Options();
    }

    private final String sid;
    private final String channelSid;
    private final long messageIndex;
    private final String author;
    private final String dateCreated;
    private final Attributes attributes;
    private volatile String messageBody;

    Message(String sid, String channelSid, long messageIndex, String author, String dateCreated,
            String messageBody, Attributes attributes) {
        this.sid = sid;
        this.channelSid = channelSid;
        this.messageIndex = messageIndex;
        this.author = author;
        this.dateCreated = dateCreated;
        this.messageBody = messageBody;
        this.attributes = attributes;
    }

    public String getSid() {
        return sid;
    }

    public String getAuthor() {
        return author;
    }

    public String getChannelSid() {
        return channelSid;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public long getMessageIndex() {
        return messageIndex;
    }

    /** ISO 8601 in UTC, as Twilio gives it. */
    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * Not public here, unlike Twilio's Message.getAttributes, so code outside this package cannot
     * read a message's attributes.
     */
    Attributes getAttributes() {
        return attributes;
    }

    void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void updateMessageBody(String body, StatusListener listener) {
        ChatService.updateMessageBody(this, body, listener);
    }
}
