/*
 * Maps Play services error codes to resolution intents and pending intents, and reports
 * availability, leaving the checks and error text to PlayServicesUtil. buildPendingIntent wraps
 * getErrorResolutionIntent in an activity PendingIntent and returns null whenever no resolution
 * intent exists. getAvailability checks against the built-in version code. One shared instance is
 * exposed through getInstance.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public class PlayServicesAvailability {
    public static final int playServicesVersionCode = PlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    @RecentlyNullable
    public Intent getErrorResolutionIntent(Context context, int errorCode, String source) {
        // Codes 1 and 2 get a tagged intent, or the alternate intent on devices that need it. Code
        // 3 gets an untagged package intent, and every other code yields null.
        if (errorCode != 1 && errorCode != 2) {
            if (errorCode != 3) {
                return null;
            }
            return ResolutionIntents.forPackage("com.google.android.gms");
        } else if (context != null && DeviceChecks.needsAlternateIntent(context)) {
            return ResolutionIntents.alternateIntent();
        } else {
            // The tag joins four dash-separated parts: gcore_ plus the built-in version code, the
            // source, the caller's package name and its versionCode; for source "login", package
            // "pkg" and versionCode 7 it reads gcore_<code>-login-pkg-7.
            StringBuilder sb = new StringBuilder();
            sb.append("gcore_");
            sb.append(playServicesVersionCode);
            sb.append("-");
            // An empty source, a null context or an unknown package leaves its segment empty while
            // the dashes stay, giving for example gcore_<code>--pkg-7.
            if (!TextUtils.isEmpty(source)) {
                sb.append(source);
            }
            sb.append("-");
            if (context != null) {
                sb.append(context.getPackageName());
            }
            sb.append("-");
            if (context != null) {
                try {
                    sb.append(PackageManagers.of(context).getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            return ResolutionIntents.forPackage("com.google.android.gms", sb.toString());
        }
    }

    @RecentlyNullable
    public PendingIntent getErrorResolutionPendingIntent(@RecentlyNonNull Context context, int errorCode, int requestCode) {
        return buildPendingIntent(context, errorCode, requestCode, null);
    }

    public String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    @RecentlyNullable
    public PendingIntent buildPendingIntent(@RecentlyNonNull Context context, int errorCode, int requestCode, String source) {
        Intent errorResolutionIntent = getErrorResolutionIntent(context, errorCode, source);
        // When no resolution applies, no PendingIntent is created and null goes back to the
        // caller.
        if (errorResolutionIntent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, requestCode, errorResolutionIntent, 134217728);
    }

    public int getAvailability(@RecentlyNonNull Context context) {
        return getAvailabilityForVersion(context, playServicesVersionCode);
    }

    public int getAvailabilityForVersion(@RecentlyNonNull Context context, int version) {
        int status = PlayServicesUtil.isGooglePlayServicesAvailable(context, version);
        // A status that the helper judges possibly mid-update is reported as code 18 instead of
        // the raw status.
        return PlayServicesUtil.isPlayServicesPossiblyUpdating(context, status) ? 18 : status;
    }

    public boolean isUserRecoverableError(int i) {
        return PlayServicesUtil.isUserRecoverableError(i);
    }

    public void ensureAvailable(@RecentlyNonNull Context context, int version) throws PlayServicesCheckException, PlayServicesStateException {
        PlayServicesUtil.ensurePlayServicesAvailable(context, version);
    }

    @RecentlyNonNull
    public static PlayServicesAvailability getInstance() {
        return INSTANCE;
    }
}
