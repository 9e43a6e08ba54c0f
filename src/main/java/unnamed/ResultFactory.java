/*
 * Wraps a Status in SuccessResult when its D0() returns true, otherwise in ApiResult2.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public class ResultFactory
{
	public static ApiResult2 fromStatus(@RecentlyNonNull Status status)
	{
		return status.D0() ? new SuccessResult(status) : new ApiResult2(status);
	}
}
