/*
 * Stand-in for com.twilio.chat.CallbackListener of Twilio Programmable Chat (not served here): the
 * outcome of a call with a result. As in Twilio's, onError has a default body.
 */
package com.twilio.chat;

public abstract class CallbackListener<T> {

    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {
    }
}
