/*
 * Logs incoming events for one public channel and, when its subscription succeeds, posts a
 * ChannelSubscribedEvent to the client's EventBus. The event carries the channel type fixed at
 * construction; the channel name argument is not used.
 */
package unnamed

import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent

internal class ChannelTypeListener(private val channelType: LegacyPeerDataService.ChannelType, private val client: PusherRealtimeClient) : ChannelEventListener {
    override fun onEvent(pusherEvent: PusherEvent?) {
        Logger2.instance.log("$channelType.onEvent evt:${pusherEvent?.eventName} data:${pusherEvent?.data}")
    }

    override fun onSubscriptionSucceeded(channelName: String) {
        Logger2.instance.log("$channelType.onSubscriptionSucceeded")
        client.eventBus.post(
            LegacyPeerDataService.ChannelSubscribedEvent(
                channelType
            )
        )
    }
}
