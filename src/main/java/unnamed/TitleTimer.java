/*
 * Takes timer totals and writes them into the activity's title and subtitle; elapsed keeps the
 * last duration it was given.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.VTActivity;

/**
 * Shows a running test in its activity's title: the test's name, and the time taken as subtitle
 * ("paused" added while the test is paused).
 */
public class TitleTimer {

    private final VTActivity activity;
    private long elapsed;
    private boolean paused;

    public TitleTimer(VTActivity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        activity.setLastTitle(title);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The time taken so far in milliseconds. */
    public long getElapsed() {
        return elapsed;
    }

    /**
     * The paused flag is cleared after each update, so setPaused(true) must come before every
     * update that should show the paused text; the duration is cut to whole seconds before
     * formatting.
     */
    public void update(long duration, long pausedTime) {
        elapsed = duration;
        String time = DateFormatUtils.formatTime(duration / 1000);
        activity.setLastSubtitle(paused ? activity.getString(com.obvono.tutoringtools.R.string.format_timer_paused, time) : time);
        paused = false;
    }
}
