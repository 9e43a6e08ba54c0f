package unnamed

/**
 * Peer state keyed by session member id, with the flag telling whether it is enabled.
 */
data class SessionUpdatedPeerData(
        @ii0
        @k03("sessionMemberId")
        val sessionMemberId: Long,
        @ii0
        @k03("isEnabled")
        val isEnabled: Boolean
) {
    /**
     * The printed class name differs from this class name.
     */
    override fun toString(): String {
        return "SessionUpdatedCompanionPeerData(sessionMemberId=$sessionMemberId, isEnabled=$isEnabled)"
    }
}
