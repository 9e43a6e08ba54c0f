/*
 * Stand-in for the Branch deep-link SDK (io.branch.referral.Branch, Maven io.branch.sdk.android:library),
 * which resolves links through Branch's servers and cannot be had here. Only the members the
 * launcher (MainActivity) calls. A link the app is opened with is taken as a Branch link whose data
 * are its query parameters: they are handed to the init listener as the referring parameters, with
 * "+clicked_branch_link" telling whether a link was clicked, as the SDK does.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    /** Called once the session is known, with the link's parameters or an error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;

    /**
     * Made on the first call here; the SDK's gives null until getAutoInstance(Context) has run.
     */
    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Starts the session for the activity and reports the referring parameters on the main thread.
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        // Only +clicked_branch_link and the query parameters are set; the SDK's other keys, such
        // as +is_first_session, never appear.
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            params.put("+clicked_branch_link", data != null);
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        final JSONObject referringParams = error == null ? params : null;
        final BranchError initError = error;
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(referringParams, initError));
        return true;
    }
}
