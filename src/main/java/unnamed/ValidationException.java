package unnamed;

/**
 * An {@link IllegalArgumentException} whose {@link #initCause} returns this exception type.
 */
public class ValidationException extends IllegalArgumentException {

    public ValidationException(String message) {
        super(message);
    }

    @Override
    public synchronized ValidationException initCause(Throwable cause) {
        return (ValidationException) super.initCause(cause);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }
}
