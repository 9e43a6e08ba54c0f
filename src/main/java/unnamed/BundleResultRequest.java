/*
 * Request arguments that deliver the "data" bundle from a Bundle response and are never retried.
 */
package unnamed;

import android.os.Bundle;

public final class BundleResultRequest extends TaskArgs<Bundle> {
    // The type argument is ignored; the superclass always receives 1.
    public BundleResultRequest(int method, int type, Bundle data) {
        super(method, 1, data);
    }

    @Override
    public final void onResponse(Bundle resp) {
        Bundle bundle = resp.getBundle("data");
        // A missing bundle becomes Bundle.EMPTY, so deliver never gets null.
        deliver(bundle == null ? Bundle.EMPTY : bundle);
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

}
