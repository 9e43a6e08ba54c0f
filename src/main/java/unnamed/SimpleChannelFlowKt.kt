/*
 * Builds a cold Flow that runs the block in a child coroutine, with a scope built on a rendezvous
 * Channel; the collector emits each element as it arrives and cancels the producer once the
 * channel closes.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

fun <T> simpleChannelFlow(
  block: suspend SimpleProducerScope<T>.() -> Unit,
): Flow<T> {
    return flow<T> {
        coroutineScope {
            val channel = Channel<T>()
            val producer = launch {
                try {
                    coroutineScope {
                        SimpleProducerScopeImpl(this, channel).block()
                    }
                    channel.close()
                } catch (error: Throwable) {
                    channel.close(error)
                }
            }

            for (element in channel) {
                emit(element)
            }

            // The channel is drained; stop the producer job
            producer.cancel()
        }
    }.buffer()
}
