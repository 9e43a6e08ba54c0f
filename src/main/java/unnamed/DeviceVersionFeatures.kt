/*
 * Reports whether the response lists the named feature, matched case-insensitively, with its
 * enabled flag set; an empty feature list gives false.
 */
package unnamed

import com.obvono.common.data.VtopDeviceVersionFeature
import com.obvono.common.data.VtopDeviceVersionsResponse

fun VtopDeviceVersionsResponse.isFeatureEnabled(feature: String): Boolean {
    if (this.features.isEmpty()) return false

    var featureDisabled = true
    for (candidate in this.features) {
        if (candidate.name.equals(feature, true) && candidate.isEnabled) {
            featureDisabled = false
            break
        }
    }
    return !featureDisabled
}
