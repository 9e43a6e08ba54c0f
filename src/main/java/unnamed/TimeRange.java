/*
 * A start second and an end second of the day, inclusive at both ends, with equality by value.
 */
package unnamed;

/**
 * A span of one day in seconds from midnight. The end is the start of the last minute of the
 * span, so 8:00 to 10:00 is stored as 28800 to 35940.
 */
public class TimeRange {
    public int start;
    public int end;

    public TimeRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Inclusive at both ends: with 28800 to 35940, contains(35940) is true but contains(35999) is
     * false.
     */
    public boolean contains(int seconds) {
        return seconds >= start && seconds <= end;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeRange)) return false;
        TimeRange other = (TimeRange) o;
        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return 31 * start + end;
    }
}
