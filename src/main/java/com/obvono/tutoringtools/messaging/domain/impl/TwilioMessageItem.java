/*
 * Adapts a single Twilio chat Message to MessageItem. Each getter reads straight from the message,
 * except the creation time, which is parsed into a Calendar on first request and then cached.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.twilio.chat.StatusListener;

import java.util.Calendar;

import unnamed.DateFormatUtils;
import unnamed.MessageItem;
import unnamed.MessageStatusListener;

public class TwilioMessageItem implements MessageItem {

    private final Message message;
    private Calendar timestampAsCalendar;
    /**
     * Kept separate from a null check on timestampAsCalendar, so a null parse result is also
     * cached and not parsed again.
     */
    private boolean isTimestampAsCalendarSet;

    public TwilioMessageItem(final Message message) {
        this.message = message;
        timestampAsCalendar = null;
        isTimestampAsCalendarSet = false;
    }

    @Override
    public String getAuthor() {
        return message.getAuthor();
    }

    @Override
    public String getConversationId() {
        return message.getChannelSid();
    }

    @Override
    public String getMessageBody() {
        return message.getMessageBody();
    }

    @Override
    public String getMessageId() {
        return message.getSid();
    }

    @Override
    public long getMessageIndex() {
        return message.getMessageIndex();
    }

    public String getTimeStamp() {
        return message.getDateCreated();
    }

    @Override
    public Calendar getTimeStampAsCalendar() {
        if (!isTimestampAsCalendarSet) {
            // parsed once and cached
            timestampAsCalendar = DateFormatUtils.toCalendar(message.getDateCreated());
            isTimestampAsCalendarSet = true;
        }
        return timestampAsCalendar;
    }

    /**
     * Edits the body on the provider. Failures reach the listener with code 0 and the error
     * message, and success is forwarded unchanged. The cached timestamp is not affected.
     */
    public void updateMessageBody(String messageBody, final MessageStatusListener statusListener) {
        message.updateMessageBody(messageBody, new StatusListener() {
            @Override
            public void onError(ErrorInfo info) {
                statusListener.onError(0, info.getMessage());
            }

            @Override
            public void onSuccess() {
                statusListener.onSuccess();
            }
        });
    }
}
