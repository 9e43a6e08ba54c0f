package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A practice set's test was started or stopped, as the peers are told on the practice channel.
 */
class PracticeSessionEvent(
    @Expose @SerializedName("practiceSetId") val practiceSetId: Long,
    @Expose @SerializedName("isRunning") val isRunning: Boolean
)
