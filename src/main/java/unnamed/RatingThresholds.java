/*
 * Holds constants only; the private constructor keeps anyone from creating an instance.
 */
package unnamed;

/**
 * Bounds of the session ratings (1 = poor ... 5 = excellent).
 */
public final class RatingThresholds {

    /** The highest rating that counts as unhappy: poor or fair. */
    public static final int LOW_RATING_MAX = 2;

    private RatingThresholds() {
    }
}
