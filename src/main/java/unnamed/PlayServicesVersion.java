/*
 * Reads an integer version from a fixed metadata key of a named package, returning -1 if the
 * package, its application info, metadata or key is missing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

public class PlayServicesVersion {

	public static int getVersion(@RecentlyNonNull Context context, @RecentlyNonNull String apkPackageName) {
		PackageInfo packageInfo = null;
		try {
			// An unknown package is swallowed, leaving packageInfo null, so the result is -1.
			packageInfo = ServiceHolder.getService(context).getPackageInfo(apkPackageName, 128);
		} catch (PackageManager.NameNotFoundException ignored) {}

		if (packageInfo != null) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			if (applicationInfo != null) {
				Bundle bundle = applicationInfo.metaData;
				if (bundle != null) {
					return bundle.getInt("com.google.android.gms.version", -1);
				}
			}
		}

		return -1;
	}

}
