/*
 * Holds one deep link at a time across three steps. parse fills email, channel and the private
 * target and appointment fields from the link parameters. resolve, once a principal is known, maps
 * the target to a drawer activity and builds its extras and analytics event. Callers then read the
 * public properties and call clear, and resolve sets nothing when the target is unknown.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.analytics.AnalyticsEvent.Action
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import com.obvono.tutoringtools.ui.activity.DrawerActivity
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity
import org.json.JSONObject

/**
 * What a deep link asks for: parse takes the link's parameters (as the link service hands them to
 * the launcher), resolve turns them into the drawer screen to open for the signed-in principal,
 * with its extras and the analytics event of the visit. clear forgets the link once it is used.
 */
class VtDeepLinkService {

    /** The email the link was sent to; the sign-in page is pre-filled with it. */
    var email: String? = null
        private set

    /** The channel the link was shared through. */
    var channel: String? = null
        private set

    /**
     * Non-null only after resolve found an activity for the target, so callers can test it to see
     * whether the link leads anywhere.
     */
    var targetActivity: Class<*>? = null
        private set

    var extras: Bundle? = null
        private set

    var analyticsEvent: AnalyticsEvent? = null
        private set

    private var target: String? = null
    private var appointmentId: String? = null
    private var appointmentAction: String? = null

    /**
     * Reads the link's parameters; the link itself, when given, supplies the ones the parameters
     * lack (its query parameters under the same names).
     */
    fun parse(params: JSONObject, link: Uri?) {
        // Every field is overwritten, so a key missing from both sources becomes null even if an
        // earlier link had set it.
        email = read(params, link, KEY_EMAIL)
        channel = read(params, link, KEY_CHANNEL)
        target = read(params, link, KEY_TARGET)
        appointmentId = read(params, link, ScheduleDrawerActivity.PARAM_APPOINTMENT_ID)
        appointmentAction = read(params, link, ScheduleDrawerActivity.PARAM_APPOINTMENT_ACTION)
    }

    /**
     * A link that names a drawer screen opens it once someone is signed in; links to the schedule
     * carry the appointment and the answer to give it.
     */
    fun resolve(principal: Principal?) {
        val drawerTarget = target
        // Returns without touching targetActivity, extras or the event, so a link parsed before
        // sign-in can still be resolved later.
        if (principal == null || drawerTarget == null) {
            return
        }
        // A target that DrawerActivity does not map also ends here.
        val activityClass = DrawerActivity.getActivityClassForTarget(drawerTarget) ?: return
        targetActivity = activityClass
        val bundle = Bundle()
        appointmentId?.let { bundle.putString(ScheduleDrawerActivity.PARAM_APPOINTMENT_ID, it) }
        appointmentAction?.let { bundle.putString(ScheduleDrawerActivity.PARAM_APPOINTMENT_ACTION, it) }
        // Only the NSP target gets the extra naming its web screen for analytics.
        if (drawerTarget == MainNavigator.TARGET_NSP) {
            bundle.putSerializable("webScreenAnalyticsScreen", AnalyticsCategory.NSP)
        }
        extras = bundle
        analyticsEvent = AnalyticsEventBuilder()
            .category(AnalyticsCategory.DeepLink)
            .action(Action.View)
            .label(AnalyticsLabel.Target, drawerTarget)
            .label(AnalyticsLabel.Channel, channel)
            .build()
    }

    fun clear() {
        email = null
        channel = null
        targetActivity = null
        extras = null
        analyticsEvent = null
        target = null
        appointmentId = null
        appointmentAction = null
    }

    private fun read(params: JSONObject, link: Uri?, key: String): String? {
        // optString returns "" for a missing key, so an empty parameter counts as missing. For
        // example, params with target "" and a link ending in ?target=schedule give "schedule".
        val value = params.optString(key, "")
        if (value.isNotEmpty()) {
            return value
        }
        // getQueryParameter throws on opaque URIs such as mailto:x, so those give null instead.
        return if (link != null && link.isHierarchical) link.getQueryParameter(key) else null
    }

    companion object {
        const val KEY_EMAIL = "email"
        const val KEY_CHANNEL = "~channel"
        const val KEY_TARGET = "target"
    }
}
