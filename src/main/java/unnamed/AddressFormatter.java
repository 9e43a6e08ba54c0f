package unnamed;

import com.obvono.common.data.Address;

/**
 * Reads a postal address as one line ("12 Main St, Apt 3, Springfield, IL 62704") and tells
 * whether it is complete enough to be used: street, city, state and zip all given.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static boolean isValid(Address address) {
        return address != null
                && StringUtils.isNotBlank(address.getAddress1())
                && StringUtils.isNotBlank(address.getCity())
                && StringUtils.isNotBlank(address.getState())
                && StringUtils.isNotBlank(address.getZip());
    }

    /** The parts that are given, in postal order; empty for a null address. */
    public static String format(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        append(out, ", ", address.getAddress1());
        append(out, ", ", address.getAddress2());
        append(out, ", ", address.getCity());
        append(out, ", ", address.getState());
        append(out, " ", address.getZip());
        return out.toString();
    }

    private static void append(StringBuilder out, String separator, String part) {
        if (StringUtils.isNotBlank(part)) {
            out.append(out.length() == 0 ? "" : separator).append(part.trim());
        }
    }
}
