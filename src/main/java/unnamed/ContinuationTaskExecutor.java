/*
 * Completion listener that, when a task completes, passes a ResultRunnable built from itself and
 * that task to the stored executor. The continuation therefore runs on whatever thread the
 * executor chooses.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationTaskExecutor<TResult, TContinuationResult> implements CompletionListener<TResult> {
    public final Executor executor;

    public final Continuation3<TResult, TContinuationResult> continuation;

    public final ResultSource<TContinuationResult> resultSource;

    public ContinuationTaskExecutor(Executor executor, Continuation3<TResult, TContinuationResult> continuation, ResultSource<TContinuationResult> resultSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultSource = resultSource;
    }

    @Override
    public final void onComplete(Continuation2<TResult> task) {
        this.executor.execute(new ResultRunnable(this, task));
    }

    /**
     * These static getters return the result source and the continuation to code that holds only
     * the listener.
     */
    public static ResultSource getResultSource(ContinuationTaskExecutor taskExecutor) {
        return taskExecutor.resultSource;
    }

    public static Continuation3 getContinuation(ContinuationTaskExecutor taskExecutor) {
        return taskExecutor.continuation;
    }
}
