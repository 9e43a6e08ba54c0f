package unnamed;

import com.obvono.common.data.Address;

/**
<<<<<<< HEAD
 * Addresses as text: "street, street 2, city, state zip", on one line or on three.
=======
 * An address as text ("1 Main St, Apt 2, Springfield, NY 10001"), and whether it is complete.
>>>>>>> w-client
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static String format(Address address) {
        return formatAddress(address, false);
    }

<<<<<<< HEAD
    /** Empty parts are left out; multiLine puts the streets, and the city line, on lines of their own. */
    public static String formatAddress(Address address, boolean multiLine) {
        if (address == null) {
            return "";
        }
        StringBuilder streets = new StringBuilder(StringUtils.nullToEmpty(address.getAddress1()).trim());
        String street2 = StringUtils.nullToEmpty(address.getAddress2()).trim();
        if (!street2.isEmpty()) {
            streets.append(streets.length() > 0 ? ", " : "").append(street2);
        }
        StringBuilder place = new StringBuilder(StringUtils.nullToEmpty(address.getCity()).trim());
        String stateZip = (StringUtils.nullToEmpty(address.getState()).trim() + " " + StringUtils.nullToEmpty(address.getZip()).trim()).trim();
        if (!stateZip.isEmpty()) {
            place.append(place.length() > 0 ? ", " : "").append(stateZip);
        }
        if (streets.length() == 0) {
            return place.toString();
        }
        if (place.length() == 0) {
            return streets.toString();
        }
        return streets + (multiLine ? "\n" : ", ") + place;
    }

    /** An address with a street, city, state and zip. */
    public static boolean isValid(Address address) {
        return address != null
                && !StringUtils.isBlank(address.getAddress1())
                && !StringUtils.isBlank(address.getCity())
                && !StringUtils.isBlank(address.getState())
                && !StringUtils.isBlank(address.getZip());
=======
    /** The street lines, then "city, state zip"; on separate lines when multiline. */
    public static String formatAddress(Address address, boolean multiline) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        String separator = multiline ? "\n" : ", ";
        append(text, address.getAddress1(), separator);
        append(text, address.getAddress2(), separator);
        String cityState = join(address.getCity(), address.getState(), ", ");
        append(text, join(cityState, address.getZip(), " "), separator);
        return text.toString();
    }

    /** True when the street, city, state and zip are all given. */
    public static boolean isValid(Address address) {
        return address != null && StringUtils.isNotBlank(address.getAddress1()) && StringUtils.isNotBlank(address.getCity())
                && StringUtils.isNotBlank(address.getState()) && StringUtils.isNotBlank(address.getZip());
    }

    private static void append(StringBuilder text, String part, String separator) {
        if (StringUtils.isNotBlank(part)) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(part.trim());
        }
    }

    private static String join(String first, String second, String separator) {
        if (StringUtils.isBlank(first)) {
            return second == null ? "" : second.trim();
        }
        return StringUtils.isBlank(second) ? first.trim() : first.trim() + separator + second.trim();
>>>>>>> w-client
    }
}
