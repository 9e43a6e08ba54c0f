package unnamed;

/** An escaper of C-style backslash escaping for byte sequences and strings. */
public final class CEscaper {
  /**
   * Escapes a byte sequence with C-style escaping. Currently it's using minimal unambiguous escapes
   * (except for the three-digit octal fallback escape).
   *
   * @param bytes A read-only byte sequence.
   * @return An ASCII-compatible escaped string.
   */
  public static String escapeBytes(final ByteBlob bytes) {
    return escape(new ByteSequence() {
      @Override public int size() {
        return bytes.size();
      }

      @Override public byte byteAt(int i) {
        return bytes.byteAt(i);
      }
    });
  }

  /**
   * Escapes a byte sequence with C-style escaping. Currently it's using minimal unambiguous escapes
   * (except for the three-digit octal fallback escape).
   *
   * @param bytes A read-only byte sequence.
   * @return An ASCII-compatible escaped string.
   */
  public static String escape(final ByteSequence bytes) {
    // The size is only a starting capacity. Escaped bytes expand to 2 or 4 characters.
    final StringBuilder builder = new StringBuilder(bytes.size());

    for (int i = 0; i < bytes.size(); i++) {
      final byte current = bytes.byteAt(i);

      switch (current) {
        case '\\':  builder.append("\\\\"); break;
        case '\'':  builder.append("\\'"); break;
        case '"':   builder.append("\\\""); break;
        case '\n':  builder.append("\\n"); break;
        case '\t':  builder.append("\\t"); break;
        case '\r':  builder.append("\\r"); break;
        case '\f':  builder.append("\\f"); break; // Form feed.
        case '\b':  builder.append("\\b"); break; // Backspace.
        case 0x7:   builder.append("\\a"); break; // Bell.
        case 0xb:   builder.append("\\v"); break; // Vertical tab (0xb).
        default: {
          // Java bytes are signed, so 0x80 to 0xFF are negative here and fall through to the octal
          // escape.
          if (current >= 0x20 && current <= 0x7e) {
            // Printable US ASCII.
            builder.append((char) current);
          } else {
            // Emits three octal digits: the top two bits, then the middle three, then the low
            // three. The 0x3 mask keeps the first digit at 0 to 3 despite sign extension. For
            // example, 0xFF (-1) gives \377 and 0x01 gives \001.
            builder.append('\\').append((char) ('0' + (0x3 & (current >>> 6))))
                   .append((char) ('0' + (0x7 & (current >>> 3))))
                   .append((char) ('0' + (0x7 & current)));
          }
        } break;
      }
    }

    return builder.toString();
  }

  /**
   * Escapes a character sequence with C-style escaping. Currently it's using minimal unambiguous
   * escapes (except for the three-digit octal fallback escape).
   *
   * @param text A character sequence.
   * @return An escaped string of `text`. It only contains characters from the ASCII subset.
   */
  public static String escapeText(String text) {
    // Any character outside printable ASCII comes out as octal escapes of the bytes
    // ByteBlob.copyFrom produces.
    return escapeBytes(ByteBlob.copyFrom(text));
  }

  /**
   * A read-only sequence of bytes with size and random access.
   */
  public interface ByteSequence {
    byte byteAt(int i);

    int size();
  }
}
