package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PlatformUpdatedPeerData(@Expose @SerializedName("server") private var server: String) {

  /**
   * Get the server enum value.
   * @return server.
   */
  fun getPlatform(): Platform? {
    // The server string comes from JSON; an unknown value yields null instead of throwing.
    return Platform.fromValue(server)
  }

  enum class Platform(val value: String) {
    VTOP("vtop"), LLP_FRONTEND("llp-frontend");

    companion object {

      /**
       * Mapping from value of this object to a value of the enum.
       * @param value string to convert to the enum value.
       * @return The enum value for the provided string or null if an enum value couldn't be determined.
       */
      fun fromValue(value: String): Platform? {
        // Matching is exact and case-sensitive, so "VTOP" returns null while "vtop" matches.
        values().forEach {
          if (it.value == value) {
            return it
          }
        }
        return null
      }
    }
  }
}
