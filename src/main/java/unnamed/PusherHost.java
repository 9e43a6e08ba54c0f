/*
 * Reads the pusher.url property and, when it is set, rewrites the host, TLS flag and port on a
 * PusherOptions, leaving everything else as it was.
 */
package unnamed;

import com.pusher.client.PusherOptions;

import java.net.URI;

/**
 * Where the Pusher server is: the system property "pusher.url" when set (runs and tests point it at
 * this machine, e.g. ws://127.0.0.1:6001), else Pusher's own service as the options name it.
 */
public final class PusherHost {

    public static final String PROPERTY = "pusher.url";

    private PusherHost() {
    }

    /** Points the options at "pusher.url" when it is set; returns them for chaining. */
    public static PusherOptions apply(PusherOptions options) {
        String url = System.getProperty(PROPERTY);
        // An empty string is treated the same as an unset property, and the options stay
        // untouched.
        if (url != null && !url.isEmpty()) {
            // URI.create throws IllegalArgumentException on a malformed value, so a bad property
            // fails here.
            URI uri = URI.create(url);
            // Only the exact scheme "wss" turns TLS on. Any other scheme, or none, gives plain ws.
            boolean secure = "wss".equals(uri.getScheme());
            options.setHost(uri.getHost());
            options.setUseTLS(secure);
            if (uri.getPort() > 0) {
                if (secure) {
                    options.setWssPort(uri.getPort());
                } else {
                    options.setWsPort(uri.getPort());
                }
            }
        }
        return options;
    }
}
