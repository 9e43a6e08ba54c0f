/*
 * Adapts a ByteSink to an OutputStream; each write method forwards its bytes straight to the
 * sink's put or putBytes.
 */
package unnamed;

import java.io.OutputStream;

/** Static utility methods pertaining to {@link ByteSink}. */
public final class OutputStreams {

  public static OutputStream asOutputStream(ByteSink sink) {
    return new SinkOutputStream(sink);
  }

  public static class SinkOutputStream extends OutputStream {
    public final ByteSink sink;

    public SinkOutputStream(ByteSink sink) {
      this.sink = Checks2.checkNotNull(sink);
    }

    @Override public String toString() {
      return "Funnels.asOutputStream(" + sink + ")";
    }

    @Override public void write(int b) {
      // The int is cast to byte, so only its low 8 bits reach the sink, as OutputStream.write
      // expects.
      sink.put((byte) b);
    }

    @Override public void write(byte[] bytes) {
      sink.putBytes(bytes);
    }

    @Override public void write(byte[] bytes, int off, int len) {
      sink.putBytes(bytes, off, len);
    }
  }
}
