/*
 * Decodes the %XX escapes of a URI-encoded board text through Uri.decode.
 */
package unnamed;

import android.net.Uri;

/**
 * Board texts travel URI-encoded between the peers' workboard pages.
 */
public class EncodedTextUtils {

    /**
     * A null text stays null.
     */
    public static String decode(String encodedText) {
        return Uri.decode(encodedText);
    }
}
