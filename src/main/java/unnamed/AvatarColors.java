/*
 * Maps a contact's uuid to one of a fixed set of twelve colors through its hash code. The same
 * uuid therefore always yields the same color.
 */
package unnamed;

/**
 * Background colors of the initials avatars of chat contacts: each contact keeps the same color.
 */
public final class AvatarColors {

    private static final int[] COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F
    };

    private AvatarColors() {
    }

    /** The color for a contact's uuid; a missing uuid gets the first color. */
    public static int colorForUuid(String uuid) {
        if (uuid == null) {
            return COLORS[0];
        }
        // floorMod keeps the index in 0..11 even for a negative hash: a hash of -5 gives index 7,
        // where % would give -5.
        return COLORS[Math.floorMod(uuid.hashCode(), COLORS.length)];
    }
}
