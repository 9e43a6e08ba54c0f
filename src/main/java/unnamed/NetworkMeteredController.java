/*
 * Work constraint controller built on the network tracker from TrackerFactory. It applies only to
 * work specs that require a metered network and reports whether the current network state blocks
 * them. Below API 26 it logs that metered state can't be checked and falls back to connectivity
 * alone.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkMeteredController extends ConstraintController<NetworkState> {
    public static final String TAG = WorkLogger.makeTag("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(TrackerFactory.getInstance(context, taskExecutor).getNetworkTracker());
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(NetworkState networkState) {
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, work runs only when connected and metered; failing either
            // check keeps it blocked.
            return (networkState.isConnected() && networkState.isMetered()) ? false : true;
        }
        WorkLogger.get().log(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
        // Before API 26, work is blocked only when the network is disconnected.
        return !networkState.isConnected();
    }
}
