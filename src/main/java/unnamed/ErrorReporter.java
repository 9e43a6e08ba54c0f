/*
 * Routes a throwable to the registered error handler. If getting or running that handler throws,
 * the new error is printed to standard error with its stack trace instead.
 */
package unnamed;

public final class ErrorReporter {
    public static void reportError(Throwable cause) {
        try {
            ErrorPlugins.getErrorHandler().getOnError().handle(cause);
        } catch (Throwable e) {
            printUncaughtError(e);
        }
    }

    public static void printUncaughtError(Throwable cause) {
        System.err.println("RxJavaErrorHandler threw an Exception. It shouldn't. => " + cause.getMessage());
        cause.printStackTrace();
    }
}
