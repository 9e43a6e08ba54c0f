/*
 * Limits how many bytes can be read or skipped from a wrapped stream. Every read, skip and
 * available call is capped by a remaining count, which drops by what the wrapped stream actually
 * returns. mark stores that count along with the wrapped stream's mark, so reset restores both
 * together.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class BoundedInputStream extends FilterInputStream {
    public long markedRemaining;
    public long remaining;

    public BoundedInputStream(InputStream in, long limit) {
        super(Objects.requireNonNull(in));
        remaining = limit;
        // -1 means no mark has been set yet, and reset refuses to rewind until mark is called.
        markedRemaining = -1;
    }

    public final int available() throws IOException {
        // With 500 bytes available and 100 left, this reports 100.
        return (int) Math.min((long) in.available(), remaining);
    }

    public final synchronized void mark(int readlimit) {
        in.mark(readlimit);
        markedRemaining = remaining;
    }

    public final int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int result = in.read();
        if (result != -1) {
            remaining--;
        }
        return result;
    }

    public final synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (markedRemaining != -1) {
            in.reset();
            remaining = markedRemaining;
        } else {
            throw new IOException("Mark not set");
        }
    }

    public final long skip(long n) throws IOException {
        long count = Math.min(n, remaining);
        long skipped = in.skip(count);
        remaining -= skipped;
        return skipped;
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        // len is clamped before reading, so asking for 8192 bytes with 10 left reads at most 10.
        // Once the count reaches zero, this stream reports end even if the wrapped stream has
        // more.
        int bytesRead = in.read(b, off, (int) Math.min((long) len, remaining));
        if (bytesRead != -1) {
            remaining -= (long) bytesRead;
        }
        return bytesRead;
    }
}
