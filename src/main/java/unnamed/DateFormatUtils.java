package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar helpers: the server's ISO 8601 date text in and out, simple date arithmetic that
 * returns new objects, and seconds-from-midnight times of day.
 */
public final class DateFormatUtils {

    /** The format written to the server and to stored settings, e.g. 2015-11-25T05:34:53-0500. */
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String ISO_FORMAT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** Accepted on read, tried in this order; "Z" and "+05:00" offsets are read too. */
    private static final String[] PARSE_FORMATS = {
            ISO_FORMAT_MILLIS,
            ISO_FORMAT,
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
    };

    private DateFormatUtils() {
    }

    public static Calendar now() {
        return Calendar.getInstance();
    }

    public static Calendar currentCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    public static TimeZone getUserTimeZone() {
        return TimeZone.getDefault();
    }

    // ---- reading

    /**
     * Reads ISO 8601 text such as "2015-11-25T05:34:53.296Z", "2015-11-25T05:34:53-05:00" or
     * "2015-11-25" (local midnight). Null for null, empty or unreadable text.
     */
    public static Calendar parseCalendar(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        } else if (value.matches(".*T.*[+-]\\d\\d:\\d\\d$")) {
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
        }
        for (String pattern : PARSE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            }
        }
        return null;
    }

    public static Calendar toCalendar(String text) {
        return parseCalendar(text);
    }

    // ---- writing

    public static String format(Calendar calendar) {
        return format(calendar, false);
    }

    /**
     * ISO 8601 in the calendar's own time zone, with milliseconds when asked. Null for null.
     */
    public static String format(Calendar calendar, boolean withMillis) {
        if (calendar == null) {
            return null;
        }
        return format(calendar, withMillis ? ISO_FORMAT_MILLIS : ISO_FORMAT, calendar.getTimeZone().getID());
    }

    public static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }
        return format(calendar, pattern, calendar.getTimeZone().getID());
    }

    public static String format(Calendar calendar, String pattern, String timeZoneId) {
        if (calendar == null) {
            return null;
        }
        Locale locale = ISO_FORMAT.equals(pattern) || ISO_FORMAT_MILLIS.equals(pattern) ? Locale.US : Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(calendar.getTime());
    }

    public static String formatCalendar(Calendar calendar) {
        return calendar == null ? "null" : format(calendar, true);
    }

    /**
     * The short name of a time zone at the calendar's moment, e.g. "EST" or "EDT". Empty for a
     * missing zone name.
     */
    public static String formatTimeZone(String timeZoneName, Calendar calendar) {
        if (timeZoneName == null || timeZoneName.isEmpty()) {
            return "";
        }
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneName);
        return timeZone.getDisplayName(timeZone.inDaylightTime(calendar.getTime()), TimeZone.SHORT, Locale.getDefault());
    }

    /**
     * A time of day such as "9:30 PM"; when it falls on a later day than the reference, the number
     * of days is added, e.g. "1:00 AM (+1)".
     */
    public static String formatRelativeTo(Calendar time, Calendar reference) {
        String text = format(time, "h:mm a");
        int days = daysBetween(reference, time);
        return days > 0 ? text + " (+" + days + ")" : text;
    }

    /**
     * A count of seconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    // ---- arithmetic (the given objects are not changed)

    public static Calendar addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    public static Calendar addHours(Calendar calendar, int hours) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.HOUR_OF_DAY, hours);
        return result;
    }

    public static Date addMinutes(Date date, int minutes) {
        return new Date(date.getTime() + minutes * 60_000L);
    }

    public static long elapsedSecondsSince(Calendar start) {
        return (System.currentTimeMillis() - start.getTimeInMillis()) / 1000;
    }

    /**
     * True when the first calendar is strictly before the second; any calendar is earlier than a
     * missing (null) second one.
     */
    public static boolean isEarlier(Calendar calendar, Calendar other) {
        return other == null || calendar.before(other);
    }

    /**
     * True when the date lies between start and end, both ends included.
     */
    public static boolean isWithinRange(Date date, Date start, Date end) {
        return !date.before(start) && !date.after(end);
    }

    /**
     * A copy of the calendar at the given hour and minute, seconds and milliseconds zero.
     */
    public static Calendar setHourAndMinute(Calendar calendar, int hour, int minute) {
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.HOUR_OF_DAY, hour);
        result.set(Calendar.MINUTE, minute);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public static Calendar setTimeOfDay(Calendar calendar, int hour, int minute) {
        return setHourAndMinute(calendar, hour, minute);
    }

    // ---- times of day as seconds from midnight

    public static int toTimeOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * Today at the given number of seconds after midnight.
     */
    public static Calendar fromTimeOfDay(int secondsFromMidnight) {
        Calendar calendar = setHourAndMinute(Calendar.getInstance(), 0, 0);
        calendar.add(Calendar.SECOND, secondsFromMidnight);
        return calendar;
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar day = setHourAndMinute(from, 0, 0);
        Calendar last = setHourAndMinute(to, 0, 0);
        int days = 0;
        while (day.before(last)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }
}
