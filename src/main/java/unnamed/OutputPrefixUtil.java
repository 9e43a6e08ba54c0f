/*
 * Maps a key's output prefix type to the bytes placed before its output: five bytes for LEGACY,
 * CRUNCHY and TINK, none for RAW, and an exception otherwise.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/** Util class to handle output prefix. */
public final class OutputPrefixUtil {
    public static final byte[] EMPTY_PREFIX = new byte[]{};

    /**
     * Returns the output prefix bytes of the given key.
     */
    public static byte[] getOutputPrefix(d91.c key)
            throws GeneralSecurityException {
        switch (key.R()) {
            case LEGACY:
            case CRUNCHY:
                // ByteBuffer is big-endian by default, so a Q() of 258 yields {0, 0, 0, 1, 2}, and
                // TINK differs only in the leading 1.
                return ByteBuffer.allocate(5)
                        .put((byte) 0)
                        .putInt(key.Q())
                        .array();
            case TINK:
                return ByteBuffer.allocate(5)
                        .put((byte) 1)
                        .putInt(key.Q())
                        .array();
            case RAW:
                return EMPTY_PREFIX;
            default:
                throw new GeneralSecurityException("unknown output prefix type");
        }
    }
}
