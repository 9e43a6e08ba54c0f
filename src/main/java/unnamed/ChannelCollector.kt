/*
 * Adapts a SendChannel as a FlowCollector: each emitted value is sent to the channel.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for sending to a [SendChannel].
 */
public class ChannelCollector<T> : FlowCollector<T> {
    @JvmField
    val channel: SendChannel<T>

    constructor(channel: SendChannel<T>) {
        this.channel = channel
    }

    override suspend fun emit(value: T) {
        // Suspends while the channel cannot accept the value.
        channel.send(value)
    }
}
