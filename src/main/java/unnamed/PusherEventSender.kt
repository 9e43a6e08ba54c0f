/*
 * Acts as the queue consumer that triggers each queued segment on its channel, and silently drops
 * the segment if that channel is no longer subscribed.
 */
package unnamed

import unnamed.PusherRealtimeClient.PusherEventInfo

internal class PusherEventSender : RateLimitedQueueConsumer.ItemConsumer<PusherEventInfo> {
    override fun consume(item: PusherEventInfo) {
        if (item.channel.isSubscribed) {
            item.channel.trigger(item.name, item.payload)
        }
    }
}
