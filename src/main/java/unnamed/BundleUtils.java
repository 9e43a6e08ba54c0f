/*
 * Static helpers that stand in for a whole absent Bundle with the default, so callers need no null
 * check.
 */
package unnamed;

import android.os.Bundle;

/**
 * Reads arguments that may be missing altogether.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** The long under key, or defaultValue when there is no bundle or no such key. */
    public static long getLong(Bundle bundle, String key, long defaultValue) {
        // A null bundle and a missing key both give defaultValue; a stored 0 is returned as 0.
        return bundle == null ? defaultValue : bundle.getLong(key, defaultValue);
    }
}
