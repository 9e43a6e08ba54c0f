/*
 * Passes each Status given to onResult straight to the wrapped ResultDelegate's setResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends StatusCallback {
    public final ResultDelegate delegate;

    public StatusCallbackAdapter(ResultDelegate resultDelegate) {
        this.delegate = resultDelegate;
    }

    @Override
    public final void onResult(Status status) {
        this.delegate.setResult(status);
    }

}
