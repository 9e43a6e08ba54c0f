/*
 * Works like ChannelTypeListener, but for a private channel. It logs incoming events and, when its
 * subscription succeeds, posts a ChannelSubscribedEvent tagged with the constructor's channel
 * type. It also logs authentication failures.
 */
package unnamed

import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent

internal class PrivateChannelTypeListener(private val channelType: LegacyPeerDataService.ChannelType, private val client: PusherRealtimeClient) : PrivateChannelEventListener {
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

    override fun onAuthenticationFailure(
        message: String,
        e: Exception
    ) {
        // The failure is only logged, with the message and the exception text; no event is posted,
        // so nothing on the EventBus learns of it.
        Logger2.instance.log(
            "$channelType.onAuthenticationFailure: %s exception:%s",
            message, e.localizedMessage
        )
    }
}
