/*
 * isUnauthorized returns false in this base class, so a plain ServiceError is never an auth
 * failure, never requires login and is always recoverable. The other three checks all derive from
 * isUnauthorized, so a subclass that overrides that one method changes all of them.
 */
package unnamed;

/**
 * An event telling the initiator that a service call failed. Each service sets its own error
 * codes and decides in {@link #isUnauthorized()} which of them mean the sign-in is no longer valid.
 */
public class ServiceError extends BaseEvent {

    /**
     * The error code and message are fixed at construction. Their meaning depends on the service
     * that posts the error.
     */
    public final int errorCode;
    public final String message;

    public ServiceError(Object initiator, int errorCode, String message) {
        super(initiator);
        this.errorCode = errorCode;
        this.message = message;
    }

    public boolean isUnauthorized() {
        return false;
    }

    public boolean isAuthFailure() {
        return isUnauthorized();
    }

    /** An unauthorized error can only be mended by signing in again. */
    public boolean requiresLogin() {
        return isUnauthorized();
    }

    public boolean isRecoverable() {
        return !isUnauthorized();
    }
}
