/*
 * A static-only helper with three names for the same null-or-empty test, a conversion of text line
 * breaks to HTML breaks, and a URL call passed on to UrlUtils.
 */
package unnamed;

/**
 * Null-safe string checks, and the clean-up of text before it is shown as HTML.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Plain text as HTML source: line breaks become {@code <br>}, which HTML parsing would
     * otherwise fold into spaces. Null gives "".
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        // Order matters here: "\r\n" is folded first so it yields one break, not two. For example
        // "a\r\nb\rc" becomes "a\nb\nc", then "a<br>b<br>c". Other characters, such as "<", are
        // left as they are.
        return text.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "<br>");
    }

    public static String normalizeUrl(String url) {
        return UrlUtils.normalizeUrl(url);
    }
}
