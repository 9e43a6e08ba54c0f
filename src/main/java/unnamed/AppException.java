package unnamed;

/**
 * Runtime exception wrapper. Both constructors require a cause.
 */
public class AppException extends AppRuntimeException2 {

    /**
     * Constructs a new exception with the specified cause.
     *
     * @param cause the cause of the exception
     */
    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
