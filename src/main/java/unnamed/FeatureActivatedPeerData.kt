package unnamed

/**
 * Both fields are mutable and non-null, so a payload missing either value cannot produce an
 * instance.
 */
data class FeatureActivatedPeerData (
    @ii0
    @k03("sessionMemberId")
    var sessionMemberId: Long,
    @ii0
    @k03("feature")
    var feature: String
)
