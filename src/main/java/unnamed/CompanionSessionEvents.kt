/*
 * Plain event classes with public fields. The three subscription events carry no initiator, while
 * the three response events pass theirs to BaseEvent.
 */
package unnamed

import com.obvono.common.data.VtopSession
import com.pusher.client.channel.User

/*
 * What CompanionSessionManager posts on the bus as the companion session's channels and vtop calls
 * answer. The initiator is the caller the answer is for.
 */

/** The online session channel is subscribed. */
class SubscriptionSucceededEvent : BaseEvent()

/** The whiteboard channel is subscribed, so whiteboard events can arrive. */
class WhiteboardSubscribedEvent : BaseEvent()

/** A member joined the session's presence channel. */
class MemberAddedEvent(@JvmField val channel: String?, @JvmField val user: User?) : BaseEvent()

/**
 * The response is untyped, so a subscriber has to check its type before using it.
 */
class CompanionSessionResponseEvent(initiator: Any?, @JvmField val response: Any?) : BaseEvent(initiator)

class CompanionSessionFetchedEvent(initiator: Any?, @JvmField val vtopSession: VtopSession?) : BaseEvent(initiator)

/**
 * Same payload as the fetched event; the separate class lets subscribers tell an update from a
 * fetch.
 */
class CompanionSessionUpdatedEvent(initiator: Any?, @JvmField val vtopSession: VtopSession?) : BaseEvent(initiator)
