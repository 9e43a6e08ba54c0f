/*
 * Holds a default message instance, an info string and an object array, and decodes an integer of
 * flags from the string's leading chars when constructed. Bit 0x1 selects PROTO2 over PROTO3, and
 * bit 0x2 drives isFlagTwoSet.
 */
package unnamed;

public final class RawMessageInfo implements MessageInfo {
  public final int flags;
  public final Message2 defaultInstance;
  public final String info;
  public final Object[] objects;

  public RawMessageInfo(Message2 defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    // Flags are packed into the leading chars, 13 bits per char while the char is >= 0xD800
    char first = info.charAt(0);
    if (first < 0xD800) {
      this.flags = first;
    } else {
      // For example, chars 0xE000 then 0x0001 give 0 from the first char and 1 << 13 from the
      // second, so flags is 0x2000.
      int result = first & 0x1fff;
      int shift = 13;
      int index = 1;
      while (true) {
        char c= info.charAt(index++);
        if (c < 0xD800) {
          this.flags = result | (c << shift);
          break;
        }
        result |= (c & 0x1fff) << shift;
        shift += 13;
      }
    }
  }

  @Override
  public boolean isFlagTwoSet() {
    return (flags & 0x2) == 0x2;
  }

  @Override
  public Message2 getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public ProtoSyntax getSyntax() {
    return (flags & 0x1) == 0x1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
  }

  public Object[] getObjects() {
    return objects;
  }

  public String getStringInfo() {
    return info;
  }
}
