/*
 * Background loader that asks each callback whether it is ready, passing itself as the completion.
 * It then blocks until that many permits are released or five seconds pass, and it yields null
 * either way.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class SignInAsyncLoader extends AsyncLoader implements LoadCompletion {
    public final Semaphore semaphore = new Semaphore(0);
    public final Set<BaseError> callbacks;

    public SignInAsyncLoader(Context context, Set<BaseError> callbacks) {
        super(context);
        this.callbacks = callbacks;
    }

    @Override
    public final Object loadInBackground() {
        // i is the number of permits to wait for: one for each callback that reported ready.
        int i = 0;
        for (BaseError callback : this.callbacks) {
            if (callback.isReady(this)) {
                i++;
            }
        }
        try {
            // Wait up to 5 seconds for every started callback to release a permit
            this.semaphore.tryAcquire(i, 5, TimeUnit.SECONDS);
            return null;
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // Restores the interrupt flag that was cleared when the exception was caught.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public final void onReset() {
        // Drops leftover permits so that a later load doesn't count releases from an earlier one.
        this.semaphore.drainPermits();
        stopLoading();
    }
}
