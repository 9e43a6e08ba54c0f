/*
 * Keeps at most one delayed action pending: each schedule cancels the earlier timer, runs the
 * immediate action, then starts a fresh daemon timer for the delayed one. The timer field is
 * touched only under the object's lock, and the timer task clears it before running the delayed
 * action outside that lock.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an action at once and a second action after a delay, unless {@link #cancel()} is called
 * first. The delayed action runs on the debouncer's timer thread, not on the main thread.
 */
public class Debouncer {

    private Timer timer;

    /**
     * @param now     run right away on the calling thread; may be null
     * @param delayMs wait before {@code later} runs
     * @param later   run after the delay unless cancelled first
     */
    public synchronized void schedule(Runnable now, long delayMs, final Runnable later) {
        // Cancelling first means a quick run of calls leaves only the last delayed action to run.
        cancel();
        if (now != null) {
            now.run();
        }
        timer = new Timer("Debouncer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (Debouncer.this) {
                    timer = null;
                }
                if (later != null) {
                    later.run();
                }
            }
        }, delayMs);
    }

    /**
     * start and postDelayed do exactly what schedule does.
     */
    public void start(Runnable now, long delayMs, Runnable later) {
        schedule(now, delayMs, later);
    }

    public void postDelayed(Runnable now, long delayMs, Runnable later) {
        schedule(now, delayMs, later);
    }

    /** Drops the pending delayed action, if any. */
    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
