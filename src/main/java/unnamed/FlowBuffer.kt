/*
 * Wraps a Flow so its emissions pass through a channel buffer of the given capacity and overflow
 * policy, with conflate as the shorthand for capacity -1.
 */
package unnamed

/**
 * Buffers flow emissions via channel of a specified [capacity] and [onBufferOverflow] strategy.
 */
public fun <T> Flow<T>.buffer(
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow<T> {
    // -2 stands for BUFFERED and -1 for CONFLATED
    require(capacity >= 0 || capacity == -2 || capacity == -1) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
    }
    // Conflation fixes its own overflow policy, so pairing -1 with DROP_OLDEST or DROP_LATEST
    // fails at once with IllegalArgumentException.
    require(capacity != -1 || onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
    }
    // desugar CONFLATED capacity to (0, DROP_OLDEST)
    var capacity = capacity
    var onBufferOverflow = onBufferOverflow
    if (capacity == -1) {
        capacity = 0
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    }
    // A FusibleFlow merges these settings into its existing channel through fuse instead of
    // stacking a second buffer; any other flow is wrapped in a new ChannelFlowOperatorImpl.
    // Example: buffer(-1) arrives here as capacity 0 with DROP_OLDEST.
    return when {
        this is FusibleFlow -> fuse(capacity = capacity, onBufferOverflow = onBufferOverflow)
        else -> ChannelFlowOperatorImpl(this, capacity = capacity, onBufferOverflow = onBufferOverflow)
    }
}

/**
 * It is a shortcut to `buffer(Channel.CONFLATED)`
 */
public fun <T> Flow<T>.conflate(): Flow<T> =
    buffer(-1)
