package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;

public class EventFdBuffer {

    public LongBuffer buffer;
    public final int multiplier;

    public BufferCallback callback;

    public static final EventFdBuffer EMPTY = new EventFdBuffer();

    public EventFdBuffer() {
        multiplier = 0;
    }

    public EventFdBuffer(BufferCallback callback, ByteBuffer buffer, int multiplier) {
        this.multiplier = multiplier;
        this.callback = callback;
        this.buffer = buffer.order(ByteOrder.nativeOrder()).asLongBuffer();
    }

    /**
     * Sets the first slot of the buffer to 1.
     */
    public synchronized void signal() {
        if (buffer == null) return;
        buffer.put(0, 1);
    }

    /**
     * Detaches the callback and releases the buffer.
     *
     * @return The removed callback.
     */
    public synchronized BufferCallback detachCallback() {
        BufferCallback out = callback;
        callback = null;
        buffer = null;
        return out;
    }

    /**
     * Returns the second slot of the buffer times the multiplier.
     *
     * @return The scaled value, or -1 once the buffer is released.
     */
    public synchronized long getCount() {
        if (buffer == null) return -1;
        return buffer.get(1) * multiplier;
    }

    /**
     * Resets both slots of the buffer to 0.
     */
    public synchronized void reset() {
        if (buffer == null) return;
        buffer.put(0, 0);
        buffer.put(1, 0);
    }
}
