/*
 * Contract for results that expose a non-null Status.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public interface StatusResultHolder {
    @RecentlyNonNull
    Status getStatus();
}
