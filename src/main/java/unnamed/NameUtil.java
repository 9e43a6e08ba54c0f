/*
 * Static helpers only; the private constructor blocks instances. displayName falls back to
 * fullName, which trims each part and adds the space only when both parts have text. The blank
 * checks trim first, so whitespace-only text counts as blank, while the empty checks count only
 * null and zero length. toLong turns anything unparsable into null instead of throwing.
 */
package unnamed;

/**
 * Name and plain-text helpers for the data classes: a display name falls back to the first and
 * last name joined with one space, and blank parts are left out.
 */
public final class NameUtil {

    private NameUtil() {
    }

    /**
     * The display name when it has text, else the first and last name, e.g. (null, "Ada", "Lovelace")
     * gives "Ada Lovelace" and (" ", "Ada", null) gives "Ada". Never null.
     */
    public static String displayName(String displayName, String firstName, String lastName) {
        if (isNotBlank(displayName)) {
            // Trimmed, so "  Ada " gives "Ada".
            return displayName.trim();
        }
        return fullName(firstName, lastName);
    }

    /**
     * First and last name joined with one space; a blank part is left out. Never null.
     */
    public static String fullName(String firstName, String lastName) {
        StringBuilder builder = new StringBuilder();
        if (isNotBlank(firstName)) {
            builder.append(firstName.trim());
        }
        if (isNotBlank(lastName)) {
            // The space is added only after a first name was appended, so (null, "Lovelace") gives
            // "Lovelace" with no leading space.
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(lastName.trim());
        }
        return builder.toString();
    }

    public static String joinNames(String firstName, String lastName) {
        return fullName(firstName, lastName);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim drops characters up to U+0020, so "\t\n" is blank here even though isEmpty reports
        // it as not empty.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal, and null against a value is not; otherwise a.equals(b) decides.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The text read as a whole number, or null when it is null or not a number.
     */
    public static Long toLong(String text) {
        if (isBlank(text)) {
            return null;
        }
        try {
            // The text is trimmed first and may carry a sign, so " -42 " gives -42 and "4.2" gives
            // null.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            // Values past Long's range, such as 9223372036854775808, also throw here and give
            // null.
            return null;
        }
    }
}
