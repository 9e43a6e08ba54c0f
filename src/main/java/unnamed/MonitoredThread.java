package unnamed;

/** An abstract {@link Thread} that reports its scheduling, start and finish to a tracker listener. */
public abstract class MonitoredThread extends Thread {
  public final EventTracker tracker;
  public final TrackerEvent event;

  public MonitoredThread(final String name, final EventTracker tracker, final TrackerEvent event) {
    super(name);
    this.tracker = tracker;
    this.event = event;
  }

  public void notifyScheduled(){
    final TrackerListener listener = tracker.getListener();
    if (listener != null) {
      listener.onScheduled(event, this);
    }
  }

  @Override
  public void run() {
    // The listener is read once, so onStarted and onFinished go to the same listener even if the
    // tracker's listener changes during execute().
    final TrackerListener listener = tracker.getListener();
    if (listener != null) {
      listener.onStarted(event, this);
    }
    // There is no finally, so an exception from execute() skips onFinished.
    execute();
    if (listener != null) {
      listener.onFinished(event, this);
    }
  }

  /**
   * Method to override to provide custom functionality instead of {@link #run()};
   */
  public abstract void execute();
}
