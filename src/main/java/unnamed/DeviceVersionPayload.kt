package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The device and app version a member takes part with, sent to the peers on the session channel.
 */
class DeviceVersionPayload(
    @Expose @SerializedName("deviceType") val deviceType: String,
    @Expose @SerializedName("platform") val platform: String,
    @Expose @SerializedName("version") val version: String?
)
