/*
 * Holds one companion session's identity for the SessionContext interface, mapping the access key
 * to authToken and the member id to memberId. It also keeps two counters for whiteboard
 * statistics. recordEvents adds to the event count, activate restarts the active-time clock, and
 * drawStats reads both.
 */
package unnamed

import com.obvono.common.data.VtopSessionConfig

/**
 * The session a companion device joins: its uid and the access key it joins with, the member id
 * once known, and the session config once the backend sent it.
 */
class CompanionSessionContext(
    val sessionUid: String?,
    val accessKey: String?,
    var sessionMemberId: Long?
) : SessionContext {

    var vtopSessionConfig: VtopSessionConfig? = null

    /** Whiteboard events this device sent, and since when the session screen has been active. */
    private var eventCount = 0
    /**
     * Set at construction, so drawStats measures from creation unless activate is called. activate
     * resets only this time, never the event count.
     */
    private var activeSince = System.currentTimeMillis()

    /** The count of events sent and the milliseconds the screen has been active since activate. */
    class DrawStats(private val events: Int, private val activeMillis: Long) {
        fun first(): Int = events

        fun second(): Long = activeMillis
    }

    fun config(): VtopSessionConfig? = vtopSessionConfig

    fun activate() {
        activeSince = System.currentTimeMillis()
    }

    fun recordEvents(count: Int) {
        eventCount += count
    }

    /** Null unless more than minEvents events were sent, so an idle session logs no stats. */
    fun drawStats(minEvents: Int): DrawStats? =
        if (eventCount > minEvents) DrawStats(eventCount, System.currentTimeMillis() - activeSince) else null

    /**
     * A null uid is reported as an empty string so the non-null return type holds.
     */
    override fun sessionUid(): String = sessionUid ?: ""

    override val authToken: String?
        get() = accessKey

    override val memberId: Long?
        get() = sessionMemberId

    /** A companion joins by access key; its user is not known on the device. */
    override val userId: Long?
        get() = null
}
