package unnamed;

import com.obvono.common.data.Address;

/**
 * An address as text ("1 Main St, Apt 2, Springfield, NY 10001"), and whether it is complete.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static String format(Address address) {
        return formatAddress(address, false);
    }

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
    }
}
