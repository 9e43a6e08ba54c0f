/*
 * Delivers a finished task's result to the owner's success listener. The null check and the call
 * both happen under the owner's lock, so nothing is sent while the listener is null.
 */
package unnamed;

public final class TaskSuccessRunnable implements Runnable {
    public final TaskCompletionOwner owner;
    public final Continuation2 result;

    public TaskSuccessRunnable(TaskCompletionOwner owner, Continuation2 result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (TaskCompletionOwner.getLock(this.owner)) {
            if (TaskCompletionOwner.getListener(this.owner) != null) {
                TaskCompletionOwner.getListener(this.owner).onSuccess(this.result.getResult());
            }
        }
    }
}
