package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Class to schedule and perform recurring tasks
 */
public class RecurringTaskRunner {

    private final Handler handler;
    private long startTimestampMs;
    private Runnable handlerRunner;
    private volatile boolean cancelled;

    /**
     * Create a recurring task runner inititalized with the given Runnable and delay time. If the
     * running task is not cancelled before the given timeout runs out the task will continue to be
     * rescheduled after each run.
     *
     * @param runnable the task to run with each reschedule
     * @param delayTime the amount of time to wait before performing the next run of the task
     * @param timeoutTime the amount of time to try to run the task before giving up
     */
    public RecurringTaskRunner(final Runnable runnable, final long delayTime,
                               final Long timeoutTime) {
        // The main looper is used, so the task always runs on the main thread, whichever thread
        // calls start.
        handler = new Handler(Looper.getMainLooper());

        // The same Runnable instance is posted every time, so removeCallbacks can find it.
        handlerRunner = new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                runAndReschedule(runnable, timeoutTime, delayTime);
            }
        };
    }

    private void runAndReschedule(final Runnable runnable, final Long timeoutTime,
                                  final long delayTime) {
        // A task that throws is logged, and it still gets rescheduled by the finally block.
        try {
            runnable.run();
        } catch (Exception e) {
            Logger2.w("exception running recurring task: %s", e.getMessage());
        } finally {
            // A null timeout repeats until cancel. The timeout counts from start(), and it is
            // checked after each run. With delay 0, period 1000 and timeout 2500, runs happen at
            // 0, 1000, 2000 and 3000.
            if (cancelled) {
                handler.removeCallbacks(handlerRunner);
            } else if (timeoutTime != null) {
                if ((System.currentTimeMillis() - startTimestampMs) < timeoutTime) {
                    handler.postDelayed(handlerRunner, delayTime);
                } else {
                    handler.removeCallbacks(handlerRunner);
                }
            } else {
                handler.postDelayed(handlerRunner, delayTime);
            }
        }
    }

    /**
     * Request the running task be cancelled
     */
    public void cancel() {
        // Removes runs that are still queued and stops a run in progress from rescheduling.
        cancelled = true;
        handler.removeCallbacks(handlerRunner);
    }

    /**
     * Schedule the task with the given initialDelay
     *
     * @param initialDelay the amount of time to wait before running the task for the first time
     */
    public void start(final long initialDelay) {
        // Taking the time before posting makes the initial delay count toward the timeout.
        startTimestampMs = System.currentTimeMillis();
        cancelled = false;
        handler.postDelayed(handlerRunner, initialDelay);
    }
}
