/*
 * Checked, so callers must catch or declare it; the constructors take nothing, a message, or a
 * cause.
 */
package unnamed;

/**
 * The checked exception the app's API errors extend.
 */
public class BaseException extends Exception {
    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable t) {
        super(t);
    }
}
