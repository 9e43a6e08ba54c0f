/*
 * Callback contract that receives a non-null PendingTask of the given result type.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface OnTaskCompleteListener<TResult> {

	void addOnCompleteListener(@RecentlyNonNull PendingTask<TResult> task);
}
