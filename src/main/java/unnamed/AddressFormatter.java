/*
 * Builds address text from trimmed parts, joining only non-empty ones with ", " so no stray commas
 * or spaces appear, and checks that the required parts are present.
 */
package unnamed;

import com.obvono.common.data.Address;

/**
 * Addresses as text: "street, street 2, city, state zip", on one line or on three.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static String format(Address address) {
        return formatAddress(address, false);
    }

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
        // Trimming after joining drops the space when state or zip is missing: state "IL" with zip
        // "" gives "IL".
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
        // Example: "1 Main St", city "Springfield", state "IL", zip "62701" gives "1 Main St,
        // Springfield, IL 62701"; multiLine only turns the comma between streets and place into a
        // newline, so both streets stay on the first line.
        return streets + (multiLine ? "\n" : ", ") + place;
    }

    /** An address with a street, city, state and zip. */
    public static boolean isValid(Address address) {
        // Blank parts count as missing; the second street line is not required.
        return address != null
                && !StringUtils.isBlank(address.getAddress1())
                && !StringUtils.isBlank(address.getCity())
                && !StringUtils.isBlank(address.getState())
                && !StringUtils.isBlank(address.getZip());
    }
}
