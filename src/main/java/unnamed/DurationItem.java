/*
 * Holds one end-time choice, all fields fixed at construction. The end time and its text come from
 * the caller, while the duration text is derived once from the duration through DateFormatter2.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * One end-time choice of the duration dialog: the end time, the duration it gives (in ms), its
 * text, and whether the end falls in one's own (blackout) or the other party's busy time.
 */
public class DurationItem {

    private final Calendar endTime;
    /**
     * Milliseconds; 5400000 is an hour and a half.
     */
    private final long duration;
    private final boolean isBlackout;
    private final boolean isBusy;
    private final String endTimeText;
    private final String durationText;

    public DurationItem(Context context, Calendar endTime, long duration, boolean isBlackout, boolean isBusy, String endTimeText) {
        this.endTime = endTime;
        this.duration = duration;
        this.isBlackout = isBlackout;
        this.isBusy = isBusy;
        this.endTimeText = endTimeText;
        // Formatted once here, so it keeps the wording of the context it was built with.
        this.durationText = DateFormatter2.formatDuration(context, duration);
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isBlackout() {
        return isBlackout;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public String getDurationText() {
        return durationText;
    }
}
