package unnamed

import kotlinx.coroutines.channels.SendChannel

/**
 * A [SuspendingConsumer] for sending to a [SendChannel].
 */
public class ChannelCollector<T> : SuspendingConsumer<T> {
    @JvmField
    val channel: SendChannel<T>

    constructor(channel: SendChannel<T>) {
        this.channel = channel
    }

    /**
     * Suspends while the channel is full and throws if it is closed.
     */
    override suspend fun accept(value: T) {
        channel.send(value)
    }
}
