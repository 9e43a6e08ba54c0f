package unnamed

/**
 * The online session a realtime (Pusher) connection is made for: the session whose channels are
 * subscribed, the token its auth path takes, and who this device is in it.
 */
interface SessionContext {

    /** The online session's uid, part of every channel name and of the auth path. */
    fun sessionUid(): String

    /** Sent as the password of the auth path's Basic credential. */
    val authToken: String?

    /** This device's member id in the session, or null when not known yet. */
    val memberId: Long?

    /** This device's user id, or null when not known yet. */
    val userId: Long?
}
