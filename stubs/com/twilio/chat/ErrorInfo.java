/*
 * Stand-in for com.twilio.chat.ErrorInfo of Twilio Programmable Chat (not served here): the error a
 * call of the replacement chat service (ChatService) reports, with Twilio's code and message.
 */
package com.twilio.chat;

public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + code + ": " + message + "}";
    }
}
