/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

/** An error of a session, publisher or subscriber: its code and message. */
public class OpentokError {

    public enum ErrorCode {
        AuthorizationFailure(1004),
        ConnectionFailed(1006),
        SessionNotConnected(1010),
        SessionUnableToPublish(1500),
        SubscriberStreamNotFound(1600);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final ErrorCode errorCode;
    private final String message;

    OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
