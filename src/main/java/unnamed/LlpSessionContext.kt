/*
 * Holds one LLP session's identifiers and its VtopSession, serving them through SessionInfo,
 * ConferenceProvider and SessionContext. Conference key, session id and user id are looked up from
 * vtopSession on every call, and vtopSession starts as null. A counter tracks draw events between
 * clear and read.
 */
package unnamed

import com.obvono.common.data.VtopSession
import com.obvono.tutoringtools.audiovideo.ConferenceProvider
import com.obvono.tutoringtools.audiovideo.SubscriberSelector

class LlpSessionContext(
    var sessionUid: String,
    var accessKey: String,
    var sessionMeMemberId: Long,
    var appointmentId: Long?,
    var isDemoSession: Boolean,
    var isCompanionSession: Boolean
) : SessionInfo, ConferenceProvider, SessionContext {

    var helpTicketId: Long? = null
    var vtopSession: VtopSession? = null

    /**
     * Started by clearDrawEvents, incremented by addDrawEvent and stopped by getDrawEvents, each
     * passing its timestamp through.
     */
    private val drawEventAccumulator = ElapsedCounter()

    /**
     * The title is the access key, and the description is the session uid.
     */
    override fun getTitle() = accessKey

    /**
     * The start time reports sessionMeMemberId, and the end time is fixed at 0.
     */
    override fun getStartTime() = sessionMeMemberId

    override fun getEndTime() = 0L

    override fun getApiKey(): String? = VtopSessionUtils.conferenceKey(vtopSession)

    override fun getSessionId() = VtopSessionUtils.conferenceTokenForMe(vtopSession)

    override fun getSessionToken() = SubscriberSelector.buildUserVideoIdentity(VtopSessionUtils.getVtopSessionMember(vtopSession))

    override fun getProviderType() = ConferenceProvider.ProviderType.LLP

    override fun getDescription() = sessionUid

    override fun sessionUid() = sessionUid

    /** The realtime auth path takes the session's access key. */
    override val authToken: String?
        get() = accessKey

    override val memberId: Long?
        get() = sessionMeMemberId

    override val userId: Long?
        get() = VtopSessionUtils.getVtopSessionMember(vtopSession)?.vtopSessionMemberUserId

    fun addDrawEvent(timestamp: Int) = drawEventAccumulator.increment(timestamp)

    fun getDrawEvents(timestamp: Int): Pair<Int, Long> = drawEventAccumulator.stop(timestamp)

    fun clearDrawEvents() = drawEventAccumulator.start()
}
