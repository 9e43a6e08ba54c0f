/*
 * Builds the strings that identify the app to the backend: a short user agent from the version
 * name, and a longer version header that adds the device model, Android release and version code.
 * Both read this app's own package info on every call.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import java.util.Locale

/**
 * The app's identity as the backend sees it in request headers.
 */
object AppUtils {

    // RetrofitWrapper.SIMPLE_USER_AGENT_VALUE and APP_VERSION_HEADER_FORMAT
    private const val SIMPLE_USER_AGENT_VALUE = "TutoringTools"
    /**
     * The arguments are positional: app name, version name, device model, Android release, and
     * version code. The code is formatted with %d, so it must stay an integer.
     */
    private const val APP_VERSION_HEADER_FORMAT = "%1\$s/%2\$s (%3\$s; Android %4\$s; Version Code %5\$d)"

    /** "TutoringTools/<version name>". */
    @JvmStatic
    fun getCustomUserAgent(context: Context): String = "$SIMPLE_USER_AGENT_VALUE/${packageInfo(context).versionName}"

    /** E.g. "TutoringTools/2.3.1 (Pixel 4; Android 11; Version Code 45)". */
    @JvmStatic
    fun getAppVersionHeader(context: Context): String {
        val info = packageInfo(context)
        // versionCode is deprecated on newer Android APIs in favour of longVersionCode, hence the
        // suppression. Locale.US keeps the digits ASCII whatever the device locale is.
        @Suppress("DEPRECATION")
        return String.format(Locale.US, APP_VERSION_HEADER_FORMAT, SIMPLE_USER_AGENT_VALUE, info.versionName, Build.MODEL, Build.VERSION.RELEASE, info.versionCode)
    }

    /**
     * Flag 0 requests no extra package details. Looking up the app's own package name is expected
     * to succeed, and a null versionName would print as "null" in both strings.
     */
    private fun packageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
}
