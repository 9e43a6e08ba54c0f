/*
 * Copies bytes from a blocking InputStream into the tail segment of a Buffer2 after checking the
 * Timeout; one call fills at most that segment's free room.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class InputStreamSource(
    @JvmField val input: InputStream,
    @JvmField val timeout: Timeout
) : Source {
    override fun read(sink: Buffer2, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // With capacity 8000 and byteCount 1000, only 192 bytes are copied, the room left in
            // the tail segment.
            val maxToCopy = minOf(byteCount, (8192 - tail.capacity).toLong())
            val bytesRead = input.read(tail.data, tail.capacity, maxToCopy.toInt())
            if (bytesRead == -1) {
                // An empty tail segment is unlinked and recycled so the buffer keeps no empty
                // segment.
                if (tail.pos == tail.capacity) {
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            tail.capacity += bytesRead
            sink.setSize(sink.size() + bytesRead)
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    @Throws(IOException::class)
    override fun close() = input.close()

    override fun timeout(): Timeout = timeout

    override fun toString() = "source($input)"
}
