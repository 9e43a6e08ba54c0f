/*
 * Three fields, all under the object's lock: the banked total, the start of the current stretch,
 * and whether the timer runs. elapsedRealtime keeps counting through device sleep and ignores
 * wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A {@link PausableTimer} on the system's elapsed-time clock: the time of each running stretch
 * (start or resume until pause or stop) is added up.
 */
public class SystemPausableTimer implements PausableTimer {

    private long elapsedMillis;
    private long runningSince;
    private boolean running;

    @Override
    public synchronized void start() {
        // start resets the total even if the timer was already running.
        elapsedMillis = 0;
        runningSince = SystemClock.elapsedRealtime();
        running = true;
    }

    @Override
    public synchronized void pause() {
        tick();
        running = false;
    }

    @Override
    public synchronized void resume() {
        // A resume while running does nothing, so the current stretch is not cut short.
        if (!running) {
            runningSince = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    @Override
    public synchronized void stop() {
        pause();
    }

    @Override
    public synchronized void tick() {
        if (running) {
            long now = SystemClock.elapsedRealtime();
            // Trace: start at 1000 and tick at 4000 banks 3000, and the stretch restarts at 4000.
            elapsedMillis += now - runningSince;
            runningSince = now;
        }
    }

    @Override
    public synchronized long getElapsedMillis() {
        // Only banked time counts, so time since the last tick, pause or stop is missing until
        // tick runs.
        return elapsedMillis;
    }
}
