/*
 * Unchecked exception with the three usual constructors: message only, cause only, or message plus
 * cause.
 */
package unnamed;

public class AppRuntimeException2 extends RuntimeException {

    public AppRuntimeException2(String message) {
        super(message);
    }

    public AppRuntimeException2(Throwable throwable) {
        super(throwable);
    }

    public AppRuntimeException2(String message, Throwable cause) {
        super(message, cause);
    }
}
