/*
 * Implements SubscriptionEventListener with an onEvent that ignores every event passed to it.
 */
package unnamed

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

internal class NoOpSubscriptionListener : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent?) {}
}
