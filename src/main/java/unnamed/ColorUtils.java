/*
 * Maps a string to one entry of a fixed color table by its hash.
 */
package unnamed;

/**
 * A user's colour for his initials circle, always the same for the same key.
 */
public final class ColorUtils {

    private static final int[] COLORS = {
            0xFF3F51B5, 0xFF009688, 0xFFE91E63, 0xFF9C27B0, 0xFFFF9800, 0xFF4CAF50, 0xFF795548, 0xFF607D8B,
    };

    private ColorUtils() {
    }

    public static int hashColor(String key) {
        // The remainder lies between -7 and 7, so abs always gives a valid index: a hash of -13
        // gives -5, index 5.
        return COLORS[Math.abs(key.hashCode() % COLORS.length)];
    }
}
