/*
 * An unchecked exception type whose four constructors pass an optional detail message and cause
 * straight to RuntimeException, so callers need not declare or catch it.
 */
package us.zoom.sdk;

public class ZoomVideoSDKWrongThreadException extends RuntimeException {
    public ZoomVideoSDKWrongThreadException() {
    }

    public ZoomVideoSDKWrongThreadException(String detailMessage) {
        super(detailMessage);
    }

    public ZoomVideoSDKWrongThreadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ZoomVideoSDKWrongThreadException(Throwable throwable) {
        super(throwable);
    }
}
