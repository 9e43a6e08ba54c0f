package unnamed;

import java.util.Locale;

/**
 * Canadian postal codes in address forms ("K1A 0B1": three characters, a space, three more).
 */
public final class PostalCodeUtils {

    private PostalCodeUtils() {
    }

    /** True when the address is in Canada ("CA" or "Canada", case ignored). */
    public static boolean isCanadianAddress(EditableAddress address) {
        String country = address == null ? null : address.getCountry();
        return country != null && ("CA".equalsIgnoreCase(country.trim()) || "Canada".equalsIgnoreCase(country.trim()));
    }

    /** The address's postal code upper-cased with the space after its third character. */
    public static String formatPostalCode(EditableAddress address) {
        String code = address.getZipCode() == null ? "" : address.getZipCode().replace(" ", "").toUpperCase(Locale.US);
        return code.length() > 3 ? code.substring(0, 3) + " " + code.substring(3) : code;
    }
}
