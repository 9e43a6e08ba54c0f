package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A {@link BaseAction} that forwards every write to {@link #writeByte} or {@link #writeBytesRange}. */
public abstract class ByteSink extends BaseAction {

  public ByteSink() {
    // the buffer is created and discarded
    ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
  }

  @Override
  public ByteWriter write(byte value) {
    writeByte(value);
    return this;
  }

  public abstract void writeByte(byte b);

  /**
   * The range is checked against b.length before anything reaches writeBytesRange.
   */
  @Override
  public ByteWriter write(byte[] b, int off, int len) {
    ArgumentChecks.checkPositionIndexes(off, off + len, b.length);
    writeBytesRange(b, off, len);
    return this;
  }

  public abstract void writeBytesRange(byte[] b, int off, int len);

  @Override
  public ByteWriter write(byte[] value) {
    // The null check runs before writeBytes is reached.
    ArgumentChecks.checkNotNull(value);
    writeBytes(value);
    return this;
  }

  /**
   * Writes the whole array as one range starting at 0. An empty array gives a zero-length call.
   */
  public void writeBytes(byte[] b) {
    writeBytesRange(b, 0, b.length);
  }
}
