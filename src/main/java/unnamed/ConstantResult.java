/*
 * Pending result whose createFailedResult ignores the Status and returns the result passed to the
 * constructor, so a failure still yields that fixed result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Pending result that always yields the given result.
 */
public final class ConstantResult<R extends StatusResultHolder> extends BasePendingResult<R> {
    public final R result;

    public ConstantResult(BaseError baseError, R result) {
        super(baseError);
        this.result = result;
    }

    @Override
    public final R createFailedResult(Status status) {
        return this.result;
    }
}
