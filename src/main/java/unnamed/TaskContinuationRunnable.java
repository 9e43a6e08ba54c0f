/*
 * Runs a continuation against a task and passes the result on to a ContinuationListener. The
 * success, failure and cancellation of the returned task are forwarded to the listener on the
 * default executor. An exception thrown here, or a null result, is reported to the listener
 * directly.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskContinuationRunnable implements Runnable {

    public final ContinuationListener listener;

    public final Continuation2 continuation;

    public TaskContinuationRunnable(ContinuationListener listener, Continuation2 continuation) {
        this.listener = listener;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        Continuation2 then;
        try {
            then = ContinuationListener.getContinuation(this.listener).continueWith(this.continuation.getTask());
        } catch (ExecutionFailedException e) {
            // An ExecutionFailedException is unwrapped, so the listener gets the underlying
            // exception when the cause is one.
            if (e.getCause() instanceof Exception) {
                this.listener.setException((Exception) e.getCause());
                return;
            }
            this.listener.setException(e);
            return;
        } catch (CancellationException cancelled) {
            this.listener.setCancelled();
            return;
        } catch (Exception e) {
            this.listener.setException(e);
            return;
        }
        // A null result is reported as a NullPointerException instead of registering the
        // listeners.
        if (then == null) {
            this.listener.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor executor = ContinuationExecutors.defaultExecutor;
        then.addOnSuccessListener(executor, this.listener);
        then.addOnFailureListener(executor, this.listener);
        then.addOnCanceledListener(executor, this.listener);
    }
}
