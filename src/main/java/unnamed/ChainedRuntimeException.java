/*
 * Unchecked exception whose cause is never null, because a null cause becomes a new
 * NullPointerException.
 */
package unnamed;

public final class ChainedRuntimeException extends RuntimeException {

    public ChainedRuntimeException(String message, Throwable cause) {
        super(
                message,
                cause != null ? cause : new NullPointerException()
        );
    }
}
