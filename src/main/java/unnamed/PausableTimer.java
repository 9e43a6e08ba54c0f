/*
 * Declares the start, pause, resume and stop controls of a stopwatch, plus tick and the elapsed
 * time in milliseconds.
 */
package unnamed;

/**
 * A stopwatch that can be paused and resumed: it counts the time it has run, not the time that
 * has passed since it was started. {@link #tick()} brings the count up to date.
 */
public interface PausableTimer {

    void start();

    void pause();

    void resume();

    void stop();

    void tick();

    long getElapsedMillis();
}
