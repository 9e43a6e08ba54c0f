/*
 * Stand-in for com.twilio.chat.StatusListener of Twilio Programmable Chat (not served here): the
 * outcome of a call without a result. As in Twilio's, onError has a default body.
 */
package com.twilio.chat;

public abstract class StatusListener {

    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
