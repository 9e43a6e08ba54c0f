/*
 * Conversions and comparisons that treat Java's signed byte as an unsigned 0 to 255 value.
 */
package unnamed;

public final class ByteMath {
  public static byte toByteChecked(long value) {
    // Shifting right by 8 leaves zero only for 0 to 255. For example, 300 >> 8 = 1 fails, and -1
    // fails because the shift keeps the sign.
    ArgumentChecks.checkArgumentWithMessage((value >> Byte.SIZE) == 0, "out of range: %s", value);
    return (byte) value;
  }

  public static byte maxUnsigned(byte... array) {
    ArgumentChecks.checkArgument(array.length > 0);
    int max = toUnsignedInt(array[0]);
    for (int next = 1; next < array.length; next++) {
      int unsigned = toUnsignedInt(array[next]);
      if (unsigned > max) {
        max = unsigned;
      }
    }
    return (byte) max;
  }

  public static int toUnsignedInt(byte value) {
    return value & 0xFF;
  }
}
