/*
 * Runs a continuation on a finished Task and settles the owner's result source with the outcome. A
 * canceled input cancels the result source instead. A thrown exception is stored as the failure,
 * so every path ends with exactly one of cancel, setException or setResult.
 */
package unnamed;

public final class ResultRunnable implements Runnable {
    public final ContinuationTaskExecutor owner;
    public final Task request;

    public ResultRunnable(ContinuationTaskExecutor continuationTaskExecutor, Task task) {
        this.owner = continuationTaskExecutor;
        this.request = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Checked first, so the continuation never runs on a canceled task.
        if (this.request.isCanceled()) {
            ContinuationTaskExecutor.getResultSource(this.owner).cancel();
            return;
        }
        Object result;
        try {
            result = ContinuationTaskExecutor.getContinuation(this.owner).apply(this.request);
        } catch (TaskExecutionException e) {
            // The wrapped cause is reported when it is an Exception. Otherwise, for example an
            // Error cause, the wrapper itself is stored, because setException takes only
            // Exceptions.
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                ContinuationTaskExecutor.getResultSource(this.owner).setException((Exception) cause);
            } else {
                ContinuationTaskExecutor.getResultSource(this.owner).setException(e);
            }
            return;
        } catch (Exception e2) {
            ContinuationTaskExecutor.getResultSource(this.owner).setException(e2);
            return;
        }
        ContinuationTaskExecutor.getResultSource(this.owner).setResult(result);
    }
}
