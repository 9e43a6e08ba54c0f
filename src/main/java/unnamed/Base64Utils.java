package unnamed;

import android.util.Base64;

import androidx.annotation.RecentlyNonNull;

/**
 * Base64Utils provide helper methods for {@link android.util.Base64}.
 *
 */
public final class Base64Utils {

    /**
     * Base64-encodes the given data to a newly allocated String with the default flags.
     *
     * @param input the data to encode
     * @return the encoded data in a String
     * @see Base64#encodeToString(byte[], int)
     */
    @RecentlyNonNull
    public static String encode(@RecentlyNonNull byte[] input) {
        if (input == null) {
            return null;
        } else {
          return Base64.encodeToString(input, Base64.DEFAULT);
        }
    }

    /**
     * Base64-encodes the given data with the URL-safe alphabet ('-' and '_' instead of '+' and
     * '/') and without line wrapping, keeping the padding.
     *
     * @param input the data to encode
     * @return the encoded data in a String
     * @see Base64#encodeToString(byte[], int)
     */
    @RecentlyNonNull
    public static String encodeUrlSafeNoWrap(@RecentlyNonNull byte[] input) {
        if (input == null) {
            return null;
        } else {
          return Base64.encodeToString(input, Base64.URL_SAFE | Base64.NO_WRAP);
        }
    }

    /**
     * Base64-encodes the given data with the URL-safe alphabet ('-' and '_' instead of '+' and
     * '/'), without line wrapping and without padding.
     *
     * @param input the data to encode
     * @return the encoded data in a String
     * @see Base64#encodeToString(byte[], int)
     */
    @RecentlyNonNull
    public static String encodeUrlSafeNoPaddingNoWrap(@RecentlyNonNull byte[] input) {
        if (input == null) {
            return null;
        } else {
          return Base64.encodeToString(input, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
    }
}
