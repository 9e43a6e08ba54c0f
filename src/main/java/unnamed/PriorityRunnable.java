package unnamed;

public final class PriorityRunnable implements Runnable
{
    public final Runnable delegate;
    
    @Override
    public final void run() {
        // Sets the calling thread to priority 0 before the delegate runs.
        android.os.Process.setThreadPriority(0);
        this.delegate.run();
    }
    
    public PriorityRunnable(final Runnable delegate, final int priority) {
        this.delegate = delegate;
    }
}
