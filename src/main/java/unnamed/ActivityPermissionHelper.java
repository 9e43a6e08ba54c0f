/*
 * Adapts permission checks, permission requests and rationale display to an Activity host, routing
 * calls through PermissionUtil or the activity's fragment manager. The activity also serves as the
 * Context.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * Permissions helper for {@link android.app.Activity}.
 */
public class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        PermissionUtil.requestPermissions(getActivity(), perms, requestCode);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean hasPermission(String perm) {
        return PermissionUtil.hasPermission(getActivity(), perm);
    }

    @Override
    public void showRationale(String yesButton, String noButton, String rationale, int theme, int requestCode, String... perms) {
        FragmentManager fm = getActivity().getFragmentManager();
        android.app.Fragment prev = fm.findFragmentByTag("RationaleDialogFragment");

        // A new rationale fragment is built only when nothing under this tag is already a
        // RationaleDialogFragment. A repeated call while one is registered only logs, so no second
        // fragment is added.
        if (!(prev instanceof RationaleDialogFragment)) {
            RationaleDialogFragment.a(noButton, rationale, yesButton, theme, requestCode, perms).b(fm, "RationaleDialogFragment");
        } else {
            Log.d("ActPermissionHelper", "Found existing fragment, not showing rationale.");
        }
    }
}
