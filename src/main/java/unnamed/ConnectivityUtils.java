/*
 * Checks for an active connected network and shows a fixed alert when there is none. The two
 * static methods are independent, so callers decide when to show the dialog after the check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvono.tutoringtools.R;

/**
 * Whether the device has a network connection, and the message shown when it has none.
 */
public final class ConnectivityUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline, so the
        // check returns false instead of throwing.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNoConnectionDialog(Activity activity) {
        // Both title and text come from the activity's string resources, so the dialog follows the
        // app's locale.
        DialogUtils.showAlertDialog(activity, activity.getString(R.string.title_connectivity), activity.getString(R.string.no_network));
    }
}
