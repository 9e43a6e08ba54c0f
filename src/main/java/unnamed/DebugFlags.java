/*
 * Holds process-wide static switches that any code can read or change at any time.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * Switches the developer screen (DebugActivity) flips for testing: the request timeout, and
 * whether requests are to be answered as unauthorized.
 */
public final class DebugFlags {

    /** When set, requests are to be treated as unauthorized. */
    public static boolean raiseUnauth = false;

    /**
     * Starts at Volley's default request timeout.
     */
    private static int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

    private DebugFlags() {
    }

    /** The request timeout in milliseconds. */
    public static int getTimeout() {
        return timeout;
    }

    /**
     * No bounds check: zero or a negative value is stored as given.
     */
    public static void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }
}
