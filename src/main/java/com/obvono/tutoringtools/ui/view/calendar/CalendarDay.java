/*
 * Immutable value type for a calendar day. The from factories read year, month and day through
 * CalendarUtils in the default time zone, and getCalendar and getDate turn the day back into the
 * start of that day. equals, hashCode and isBefore compare the three fields, so days can serve as
 * keys and be ordered.
 */
package com.obvono.tutoringtools.ui.view.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar (year, month, day of month), without a time of day.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    /**
     * Values are stored as given, without range checks; month follows the 0-based convention of
     * Calendar.MONTH.
     */
    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @return today's day, read from the clock on every call
     */
    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    /**
     * @return the day of the calendar, or null for a null calendar
     */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(CalendarUtils.getYear(calendar), CalendarUtils.getMonth(calendar), CalendarUtils.getDay(calendar));
    }

    /**
     * @return the day of the date, or null for a null date
     */
    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        return from(CalendarUtils.getInstance(date));
    }

    public int getYear() {
        return year;
    }

    /**
     * @return the month, 0-based like {@link Calendar#MONTH}
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @return a new calendar set to the start of this day
     */
    public Calendar getCalendar() {
        Calendar calendar = CalendarUtils.getInstance();
        // clear() zeroes every field first, so the hour, minute, second and millisecond of the
        // current time do not carry into the result.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * @return the start of this day
     */
    public Date getDate() {
        return getCalendar().getTime();
    }

    /**
     * Compares year, then month, then day, so the order matches the calendar; a null other throws.
     */
    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    public boolean isAfter(CalendarDay other) {
        return other.isBefore(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay that = (CalendarDay) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Month times 100 plus day stays below 10000 for valid days, so different days never share
        // a hash; for example month 11, day 31 adds 1131 to year times 10000.
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        // The month shown is 0-based, one less than the usual month number.
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
