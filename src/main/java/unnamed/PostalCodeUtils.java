/*
 * Recognises Canadian postal codes with one regex after trimming: letter, digit, letter, optional
 * space, digit, letter, digit. Matching codes are rewritten in upper case with a single space.
 */
package unnamed;

import com.obvono.tutoringtools.util.Country;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Canadian postal codes ("A1A 1A1") next to US zip codes.
 */
public final class PostalCodeUtils {

    /**
     * [A-Za-z] and \d match only ASCII letters and digits here.
     */
    private static final Pattern CANADIAN_POSTAL_CODE = Pattern.compile("^[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d$");

    private PostalCodeUtils() {
    }

    /** An address in Canada: its country says so, or its code is shaped as a Canadian postal code. */
    public static boolean isCanadianAddress(EditableAddress address) {
        if (address == null) {
            return false;
        }
        // A null country counts as empty. The trimmed country is compared case-insensitively with
        // the enum constant's name.
        if (Country.CA.name().equalsIgnoreCase(StringUtils.nullToEmpty(address.getCountry()).trim())) {
            return true;
        }
        return CANADIAN_POSTAL_CODE.matcher(StringUtils.nullToEmpty(address.getZipCode()).trim()).matches();
    }

    /** The address's postal code as "A1A 1A1" (upper case, with its separator); other codes are kept. */
    public static String formatPostalCode(EditableAddress address) {
        String code = StringUtils.nullToEmpty(address.getZipCode()).trim();
        if (!CANADIAN_POSTAL_CODE.matcher(code).matches()) {
            // Non-matching codes come back as stored, untrimmed and possibly null.
            return address.getZipCode();
        }
        String compact = code.replace(" ", "").toUpperCase(Locale.US);
        // Example: " k1a0b1" is trimmed, matches, becomes "K1A0B1", then is split after three
        // characters into "K1A 0B1".
        return compact.substring(0, 3) + " " + compact.substring(3);
    }
}
