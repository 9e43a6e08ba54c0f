/*
 * Static helpers, many under several names that call one method. They cover null-safe emptiness
 * and blank tests, null and empty defaults, tolerant number and boolean parsing, and display
 * shaping of statuses, phone numbers, hours and names. formatSpannable swaps placeholders in a
 * format string for styled text, one replacement at a time. No state is kept between calls.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.Locale;

/**
 * String helpers used across the app: empty/blank tests, null defaults, number parsing, phone and
 * name formatting, and filling a format string's placeholders with styled text.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- empty / blank

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim drops characters up to U+0020 at both ends, so "  \t\n" counts as blank while a
        // lone no-break space does not.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isBlankOrNull(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean areEqual(String a, String b) {
        // Two nulls count as equal, but null and "" do not.
        return a == null ? b == null : a.equals(b);
    }

    // ---- null and empty defaults

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String orEmpty(String text) {
        return nullToEmpty(text);
    }

    public static String nullIfEmpty(String text) {
        // Only "" becomes null; "  " is kept as it is.
        return isEmpty(text) ? null : text;
    }

    /**
     * The value, or the default when the value is null or empty.
     */
    public static String orDefault(String value, String defaultValue) {
        // A value made of spaces is not empty, so orDefault("  ", "x") gives "  ".
        return isEmpty(value) ? defaultValue : value;
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return orDefault(value, defaultValue);
    }

    /**
     * The rest of the text after the prefix, or null when the text does not start with it.
     */
    public static String getAfterPrefix(String text, String prefix) {
        if (text == null || prefix == null || !text.startsWith(prefix)) {
            return null;
        }
        // The match is case-sensitive. getAfterPrefix("id:42", "id:") gives "42", and the prefix
        // alone, getAfterPrefix("id:", "id:"), gives "".
        return text.substring(prefix.length());
    }

    // ---- parsing

    /**
     * The text as a whole number, or null when it is missing or not a number.
     */
    public static Long parseLong(String text) {
        return NameUtil.toLong(text);
    }

    /**
     * True only for "true" in any case, ignoring surrounding spaces.
     */
    public static boolean parseBoolean(String text) {
        // Boolean.parseBoolean ignores case, so " TRUE " is true, while "yes" and "1" are false.
        return text != null && Boolean.parseBoolean(text.trim());
    }

    /**
     * A bundle value as a number: a stored number is used as is, stored text is parsed. Null when
     * the bundle or key is missing or the value is not a number.
     */
    public static Long getLong(Bundle bundle, String key) {
        // A missing key and a key stored with null both end as null: the first here, the second
        // below.
        if (bundle == null || !bundle.containsKey(key)) {
            return null;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            // Any boxed number counts, and fractions are cut, so a stored 2.9 gives 2.
            return ((Number) value).longValue();
        }
        // Other values go through their text, so a stored "42" gives 42.
        return value == null ? null : parseLong(value.toString());
    }

    // ---- text shaping

    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Only the first char changes, under the device locale. "hELLO" becomes "HELLO", and in a
        // Turkish locale "i" becomes "İ".
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Null becomes empty and surrounding spaces are dropped, so results compare as plain text.
     */
    public static String normalize(String text) {
        return nullToEmpty(text).trim();
    }

    /**
     * Like normalize, and accents are removed too ("é" becomes "e"); the first letter is upper
     * case, as option names are ("male" becomes "Male").
     */
    public static String normalizeText(String text) {
        // Trace "  élan ": it is trimmed to "élan", NFD splits "é" into "e" plus a combining
        // accent, \p{M} deletes the accent to give "elan", and capitalize gives "Elan".
        return capitalize(Normalizer.normalize(normalize(text), Normalizer.Form.NFD).replaceAll("\\p{M}", ""));
    }

    /**
     * A status code as words: "in_review" becomes "In review". Null becomes empty.
     */
    public static String toDisplayString(String status) {
        // The trim runs after the underscores become spaces, so "_draft_" turns into "draft" and
        // then "Draft".
        return capitalize(nullToEmpty(status).replace('_', ' ').trim());
    }

    /**
     * Ten digits become "(415) 555-1212", eleven starting with 1 become "1 (415) 555-1212"; any
     * other value is returned as it is.
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        // Every non-digit is dropped first. "+1 415-555-1212" leaves "14155551212", which is
        // eleven digits starting with 1, so the leading 1 moves into the prefix and the other ten
        // are formatted.
        String digits = phone.replaceAll("[^0-9]", "");
        String prefix = "";
        if (digits.length() == 11 && digits.charAt(0) == '1') {
            prefix = "1 ";
            digits = digits.substring(1);
        }
        if (digits.length() != 10) {
            // The input is returned as given, not the stripped digits, so "12345" and "ext. 9"
            // come back unchanged.
            return phone;
        }
        return prefix + "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    public static String formatPhone(String phone) {
        return formatPhoneNumber(phone);
    }

    /**
     * An hours balance with at most two decimals ("2.50" becomes "2.5"); missing is "0", text that
     * is not a number is returned as it is.
     */
    public static String formatHours(String hours) {
        if (isBlank(hours)) {
            return "0";
        }
        try {
            // "0.##" keeps up to two decimals and no trailing zeros: "3.00" gives "3" and "0.333"
            // gives "0.33". The separator follows the device locale, so some locales show "2,5".
            return new DecimalFormat("0.##").format(Double.parseDouble(hours.trim()));
        } catch (NumberFormatException e) {
            return hours;
        }
    }

    public static String fullName(String firstName, String lastName) {
        return NameUtil.fullName(firstName, lastName);
    }

    /**
     * The display name when it has text, else first and last name joined with a space.
     */
    public static String join(String displayName, String firstName, String lastName) {
        return NameUtil.displayName(displayName, firstName, lastName);
    }

    /**
     * Same as join; both pass through to NameUtil.displayName.
     */
    public static String joinNames(String displayName, String firstName, String lastName) {
        return NameUtil.displayName(displayName, firstName, lastName);
    }

    // ---- styled placeholders

    /**
     * Text that replaces a placeholder such as "%1$s" in a format string, with the styles laid
     * over it. An empty placeholder stands for the argument's position ("%1$s" for the first).
     */
    public static class SpanReplacement {
        /**
         * Null or empty means the positional "%n$s" form, built from the replacement's place in
         * the argument list.
         */
        final String placeholder;
        final CharSequence text;
        /**
         * This may be null or hold nulls; formatSpannable skips both.
         */
        final CharacterStyle[] styles;

        public SpanReplacement(String placeholder, CharSequence text, CharacterStyle... styles) {
            this.placeholder = placeholder;
            this.text = text;
            this.styles = styles;
        }
    }

    /**
     * This class and the two below add nothing, so any of the four types works wherever a
     * SpanReplacement is taken.
     */
    public static class FormatArg extends SpanReplacement {
        public FormatArg(String placeholder, CharSequence text, CharacterStyle... styles) {
            super(placeholder, text, styles);
        }
    }

    public static class SpanArgument extends SpanReplacement {
        public SpanArgument(String placeholder, CharSequence text, CharacterStyle... styles) {
            super(placeholder, text, styles);
        }
    }

    public static class Replacement extends SpanReplacement {
        public Replacement(String placeholder, CharSequence text, CharacterStyle... styles) {
            super(placeholder, text, styles);
        }
    }

    /**
     * Replaces the first occurrence of each placeholder with its text and styles that text. A
     * placeholder missing from the format is skipped; null text counts as empty.
     */
    public static SpannableString formatSpannable(String format, SpanReplacement... replacements) {
        // A null format gives an empty builder, so every placeholder is missing and the result is
        // empty.
        SpannableStringBuilder builder = new SpannableStringBuilder(nullToEmpty(format));
        for (int i = 0; i < replacements.length; i++) {
            SpanReplacement replacement = replacements[i];
            // i counts all replacements, named ones too. With a named one first and two empty ones
            // after it, the empty ones look for "%2$s" and "%3$s".
            String placeholder = isEmpty(replacement.placeholder) ? "%" + (i + 1) + "$s" : replacement.placeholder;
            // The search runs over the text as already changed, so a placeholder brought in by an
            // earlier replacement's text can be matched here ahead of one in the format.
            int start = builder.toString().indexOf(placeholder);
            if (start < 0) {
                continue;
            }
            CharSequence text = replacement.text == null ? "" : replacement.text;
            // Trace "%1$s has %2$s" with "Math" and "3". The first pass, at start 0, gives "Math
            // has %2$s". The second finds %2$s at 9 and gives "Math has 3". Spans set earlier move
            // with their text, and spans on a Spanned text come along with it.
            builder.replace(start, start + placeholder.length(), text);
            if (replacement.styles != null) {
                for (CharacterStyle style : replacement.styles) {
                    if (style != null) {
                        // The span covers the inserted text, not the placeholder.
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking
                        // the style.
                        builder.setSpan(style, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // A fixed copy of the text and spans is returned, so the builder cannot be changed through
        // it.
        return new SpannableString(builder);
    }

    /**
     * This method and the three below are other names for formatSpannable.
     */
    public static SpannableString formatSpans(String format, SpanReplacement... replacements) {
        return formatSpannable(format, replacements);
    }

    public static SpannableString formatWithSpans(String format, SpanReplacement... replacements) {
        return formatSpannable(format, replacements);
    }

    public static SpannableString format(String format, SpanReplacement... replacements) {
        return formatSpannable(format, replacements);
    }

    public static SpannableString buildSpannable(String format, SpanReplacement... replacements) {
        return formatSpannable(format, replacements);
    }
}
