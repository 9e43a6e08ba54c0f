package unnamed

/**
 * A [Flow] whose context, capacity and buffer overflow handling can be changed via [fuse].
 */
public interface Fusable<out T>: Flow<T> {
    /**
     * Returns a flow with the given settings; the defaults keep the context empty and suspend on
     * overflow.
     */
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>
}
