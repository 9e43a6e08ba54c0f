package unnamed;

public final class TimeUtils {

    /**
     * Converts a time in milliseconds to seconds. The value -1 means that no time is set and is
     * returned unchanged.
     *
     * @param milliseconds time in millis to convert to seconds
     * @return the time in seconds, or -1
     */
    public static int toSeconds(int milliseconds) {
        if (milliseconds == -1) {
            return -1;
        }

        // Integer division truncates toward zero. For example, 1999 gives 1 and -1500 gives -1.
        return milliseconds / 1000;
    }
}
