/*
 * Sends every logging call into write, whatever the method name, which formats the message and
 * prints it to the Android log under TAG. The static aliases and the Tree methods only choose a
 * priority (VERBOSE, DEBUG, INFO, WARN or ERROR) and pass the arguments on. Only i(Throwable, ...)
 * attaches a stack trace. The fields log, instance and tree, and the getters getLog and
 * getInstance, all give the same Tree object. Because Tree holds no state, any handle produces
 * identical output.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log. Messages are format strings ({@link String#format}) when arguments follow them,
 * and go to the Android log under one tag. Kotlin and older code reach the same log through the
 * {@link #log}, {@link #instance} and {@link #tree} handles.
 */
public final class Logger2 {

    static final String TAG = "TutoringTools";

    /**
     * This is the single Tree behind every handle, created when Logger2 is loaded.
     */
    public static final Tree log = new Tree();
    public static final Tree instance = log;
    public static final Tree tree = log;

    private Logger2() {
    }

    public static Tree getLog() {
        return log;
    }

    public static Tree getInstance() {
        return log;
    }

    public static void trace(String message, Object... args) {
        write(Log.VERBOSE, null, message, args);
    }

    public static void d(String message, Object... args) {
        write(Log.DEBUG, null, message, args);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, null, message, args);
    }

    public static void log(String message, Object... args) {
        write(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        write(Log.INFO, null, message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        write(Log.INFO, t, message, args);
    }

    public static void info(String message, Object... args) {
        write(Log.INFO, null, message, args);
    }

    public static void logInfo(String message, Object... args) {
        write(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        write(Log.WARN, null, message, args);
    }

    public static void warn(String message, Object... args) {
        write(Log.WARN, null, message, args);
    }

    public static void warning(String message, Object... args) {
        write(Log.WARN, null, message, args);
    }

    public static void logWarning(String message, Object... args) {
        write(Log.WARN, null, message, args);
    }

    public static void e(String message, Object... args) {
        write(Log.ERROR, null, message, args);
    }

    public static void error(String message, Object... args) {
        write(Log.ERROR, null, message, args);
    }

    public static void logError(String message, Object... args) {
        write(Log.ERROR, null, message, args);
    }

    /**
     * Formatting happens only when arguments follow the message, so a message containing a literal
     * percent sign is printed unchanged when it has no arguments. Example: write(Log.WARN, null,
     * "Could not read the log: %s", "timeout") prints "Could not read the log: timeout" at WARN.
     */
    static void write(int priority, Throwable t, String message, Object... args) {
        // A null message prints as the text null instead of failing in format or println.
        String text = message == null ? "null" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (java.util.IllegalFormatException ex) {
                // A message that is not a valid format string is logged as it stands.
            }
        }
        // The stack trace follows the message on new lines, inside the same log entry.
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }

    /** The same log, as an object. */
    public static final class Tree {

        /**
         * The constructor is package-private, so code outside the package gets a Tree only through
         * Logger2's handles.
         */
        Tree() {
        }

        public void log(String message, Object... args) {
            write(Log.DEBUG, null, message, args);
        }

        public void debug(String message, Object... args) {
            write(Log.DEBUG, null, message, args);
        }

        public void info(String message, Object... args) {
            write(Log.INFO, null, message, args);
        }

        public void warn(String message, Object... args) {
            write(Log.WARN, null, message, args);
        }

        public void e(String message, Object... args) {
            write(Log.ERROR, null, message, args);
        }

        public void error(String message, Object... args) {
            write(Log.ERROR, null, message, args);
        }

        public void logError(String message, Object... args) {
            write(Log.ERROR, null, message, args);
        }
    }
}
