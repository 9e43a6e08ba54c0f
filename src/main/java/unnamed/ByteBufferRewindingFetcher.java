/*
 * Wraps a ByteBuffer as a Glide DataRewinder so that a decoder can reread the same buffer from its
 * start, and the nested factory builds one wrapper per buffer handed to it.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewindingFetcher implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewindingFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Resets only the position to zero, leaving limit and mark alone, and returns the same buffer
     * instance each call; the cast binds the call to Buffer.position(int) rather than the
     * covariant ByteBuffer override.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Does nothing, since the wrapper holds no resource beyond the buffer reference.
     */
    @Override
    public void cleanup() {
    }

    public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer byteBuffer) {
            return new ByteBufferRewindingFetcher(byteBuffer);
        }
    }
}
