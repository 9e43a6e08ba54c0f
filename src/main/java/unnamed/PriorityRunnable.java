package unnamed;

public final class PriorityRunnable implements Runnable
{
    public final Runnable delegate;
    private final int priority;
    
    @Override
    public final void run() {
        // Sets the calling thread to the given priority before the delegate runs.
        android.os.Process.setThreadPriority(this.priority);
        this.delegate.run();
    }
    
    public PriorityRunnable(final Runnable delegate, final int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }
}
