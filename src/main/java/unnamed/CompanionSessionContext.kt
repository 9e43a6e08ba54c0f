package unnamed

import com.obvono.common.data.VtopSessionConfig

/**
 * The session a companion device joins: its uid and the access key it joins with, the member id
 * once known, and the session config once the backend sent it.
 */
class CompanionSessionContext(
    val sessionUid: String?,
    val accessKey: String?,
    val sessionMemberId: Long?
) : SessionContext {

    var vtopSessionConfig: VtopSessionConfig? = null

    override fun sessionUid(): String = sessionUid ?: ""

    override val authToken: String?
        get() = accessKey

    override val memberId: Long?
        get() = sessionMemberId

    /** A companion joins by access key; its user is not known on the device. */
    override val userId: Long?
        get() = null
}
