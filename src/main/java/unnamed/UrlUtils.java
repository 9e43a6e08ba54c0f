package unnamed;

import android.net.Uri;

/**
 * Small helpers for the URLs the app loads into web views and image loaders.
 */
public final class UrlUtils {

    private static final String DEFAULT_SCHEME = "https://";

    private UrlUtils() {
    }

    /** True when url has the given scheme (for example "tel" or "mailto"), case ignored. */
    public static boolean hasScheme(String url, String scheme) {
        if (url == null || scheme == null) {
            return false;
        }
        String urlScheme = Uri.parse(url.trim()).getScheme();
        return scheme.equalsIgnoreCase(urlScheme);
    }

    /**
     * Trims the url and gives it https when it has no scheme ("//host/x" or "host/x").
     * Null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || Uri.parse(trimmed).getScheme() != null) {
            return trimmed;
        }
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return DEFAULT_SCHEME + trimmed;
    }

    public static String parseUrl(String url) {
        return normalizeUrl(url);
    }

    public static String buildUrl(String url) {
        return normalizeUrl(url);
    }

    /**
     * Resolves path against baseUrl. A path that is already absolute is returned as it is; a null
     * or empty path gives the base.
     */
    public static String buildAbsoluteUrl(String baseUrl, String path) {
        if (path == null || path.trim().isEmpty()) {
            return baseUrl;
        }
        String trimmedPath = path.trim();
        if (Uri.parse(trimmedPath).getScheme() != null) {
            return trimmedPath;
        }
        if (trimmedPath.startsWith("//")) {
            return normalizeUrl(trimmedPath);
        }
        String base = baseUrl == null ? "" : baseUrl;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (trimmedPath.startsWith("/")) {
            trimmedPath = trimmedPath.substring(1);
        }
        return base + "/" + trimmedPath;
    }
}
