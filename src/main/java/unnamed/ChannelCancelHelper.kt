/*
 * Cancels a channel once its consumer stops: null and cancellation causes pass through unchanged,
 * and any other failure is wrapped in a new exception.
 */
package unnamed

import java.util.concurrent.CancellationException

object ChannelCancelHelper {
    fun closeChannel(
        channel: ReceivableChannel<*>,
        cause: Throwable?,
    ) {
        channel.cancel(
            cause =
                when (cause) {
                    null -> null
                    // Other failures go to createException with the consumer's error passed along.
                    !is CancellationException ->
                        createException(
                            "Channel was consumed, consumer had failed",
                            cause,
                        )

                    else -> cause
                },
        )
    }
}
