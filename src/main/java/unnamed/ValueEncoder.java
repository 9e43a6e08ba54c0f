/*
 * Static, independent conversions from entity values to the types a ContentValues column takes.
 * Long and double come back boxed, while int and String pass through unchanged.
 */
package unnamed;

import java.util.Calendar;

/**
 * Turns entity values into the values ContentValues stores: booleans as 1 or 0, calendars as epoch
 * milliseconds (null stays null).
 */
public class ValueEncoder {

    public static Long encodeLong(long value) {
        return value;
    }

    public static int encodeInt(int value) {
        return value;
    }

    public static Double encodeDouble(double value) {
        return value;
    }

    public static String encodeString(String value) {
        return value;
    }

    public static Long encodeBoolean(boolean value) {
        return value ? 1L : 0L;
    }

    /**
     * A calendar set to the epoch's first instant gives 0L, while null gives null rather than 0.
     */
    public static Long encodeCalendar(Calendar value) {
        return value == null ? null : value.getTimeInMillis();
    }
}
