package com.obvono.tutoringtools.util;

import android.content.Context;

import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatter2;
import unnamed.TimeRange;
import unnamed.DateFormatUtils;
import androidx.core.util.Pair;

/**
 * Utility functions for converting between Availability data and String JSON representations.
 */
public class AvailabilityUtils {

    public static final int SECONDS_IN_HOUR = 3600;
    public static final int SECONDS_IN_DAY = 86400;

    /**
     * Convenience container which represents a day of the week
     * and the available hours for that day.
     */
    public static class DayAvailability {

        private int dayOfWeek;
        private String availableHours;

        public DayAvailability(final int dayOfWeek, final String availableHours) {
            this.dayOfWeek = dayOfWeek;
            this.availableHours = availableHours;
        }

        public String getAvailableHours() {
            return availableHours;
        }
        public int getDayOfWeek() {
            return dayOfWeek;
        }
    }

    /**
     * Enum to determine direction of time shift
     */
    public enum TimeShiftDirection {
        FORWARD,
        BACKWARD
    }

    /**
     * Adjusts DayOfWeekTimePeriods for time zone offset.
     *
     * @param timePeriodsList The time period list to adjust
     * @param timeZone The time zone to shift the times to
     * @param direction Determines if we are shifting forwards (e.g. from GMT to EST) or
     *                  backwards (e.g. from EST to GMT)
     */
    public static List<DayOfWeekTimePeriod> adjustForTimeZone(
            final List<DayOfWeekTimePeriod> timePeriodsList,
            final TimeZone timeZone,
            final TimeShiftDirection direction,
            final Calendar defaultDate) {
        // Builds new period objects and leaves the input list untouched; the original createdAt
        // (possibly null) is carried over, not defaultDate.
        final List<DayOfWeekTimePeriod> adjustedTimePeriods =
                new ArrayList<>(timePeriodsList.size());
        for (final DayOfWeekTimePeriod timePeriod : timePeriodsList) {
            // Get offset from GMT in seconds
            final Calendar createdAt = timePeriod.getCreatedAt() == null
                    ? defaultDate : timePeriod.getCreatedAt();
            // TimeZone.getOffset includes daylight saving for that instant, so the offset depends
            // on the period's creation date; dividing by 1000 turns milliseconds into seconds to
            // match the period times. For example, -18000000 ms becomes -18000.
            int offset = timeZone.getOffset(createdAt.getTimeInMillis()) / 1000;
            // BACKWARD negates the offset so that a FORWARD then BACKWARD shift with the same zone
            // and date returns the original times.
            if (direction == TimeShiftDirection.BACKWARD) {
                offset = -offset;
            }
            // No wrapping is done here, so results may fall below 0 or above SECONDS_IN_DAY while
            // the day of week stays unchanged; splitOvernightPeriods is what normalises these.
            final int adjustedStartTime = timePeriod.getStartTime() + offset;
            final int adjustedEndTime = timePeriod.getEndTime() + offset;
            adjustedTimePeriods.add(new DayOfWeekTimePeriod(
                        timePeriod.getDbRowId(),
                        timePeriod.getDayOfWeekTimePeriodId(),
                        timePeriod.getDayOfWeek(),
                        adjustedStartTime,
                        adjustedEndTime,
                        timePeriod.getCreatedAt()));

        }
        return adjustedTimePeriods;
    }

    /**
     * Parses the original JSON string representation of our TimeRange data, and converts
     * the format to a Map<Integer, List<TimeRange>> where the integer key represents the day of
     * the week, and the TimeRange object describes a start and end time.
     *
     * @param originalJson the original JSON string representation of our TimeRange data
     * @param startTimePropertyName Name of the JSON property which represents a Start Time
     * @param endTimePropertyName Name of the JSON property which represents a End Time
     * @return a Map<Integer, List<TimeRange>> where the key of the Map describes the day of the week
     *      and the TimeRange object describes a start and end time.
     */
    public static Map<Integer, List<TimeRange>> parseTimeRanges(
            final String originalJson,
            final String startTimePropertyName,
            final String endTimePropertyName) {
        final Map<Integer, List<TimeRange>> timeData = new HashMap<>();
        try {
            // The input must be a JSON array of per-day arrays of objects. The outer index becomes
            // the map key, so element 0 is day 0.
            final JSONArray oldFormatJsonArray = new JSONArray(originalJson);
            for (int i = 0; i < oldFormatJsonArray.length(); i++) {
                final List<TimeRange> dayOfWeekRangeData = new ArrayList<>();
                final JSONArray timeRangeListForDay = (JSONArray) oldFormatJsonArray.get(i);
                for (int j = 0; j < timeRangeListForDay.length(); j++) {
                    final JSONObject timeRange = (JSONObject) timeRangeListForDay.get(j);
                    // The cast requires the JSON value to be an int; a long or double value throws
                    // ClassCastException, which is not caught as a JSONException.
                    final int startTime = (int) timeRange.get(startTimePropertyName);
                    final int endTime = (int) timeRange.get(endTimePropertyName);
                    final TimeRange pair = new TimeRange(startTime, endTime);
                    dayOfWeekRangeData.add(pair);
                }
                timeData.put(i, dayOfWeekRangeData);
            }
        } catch (JSONException e) {
            // Parse failures are rethrown unchecked, so callers get no partial map.
            throw new RuntimeException("Unable to Convert JSON string to TimeRange data "
                                        + e.getLocalizedMessage());
        }
        return timeData;
    }

    /**
     * Takes a List of DayOfWeekTimePeriod and splits overnights. Any time period that spans
     * past midnight on the day it was created (if startTime converted to a day of week is
     * the same as endTime converted to a day of week) will be split up into two different
     * DayOfWeekTimePeriods for each day, time clamped at the minute before midnight or at midnight.
     *
     * Example: Tuesday, 11:00pm - 2:00am gets split up into two DayOfWeekTimePeriods, one for
     * Tuesday 11:00pm - 11:59pm, and one for Wednesday 12:00am - 2:00am
     *
     * This function also handles cases of time periods that start after midnight in a non-GMT
     * time zone - in those cases, we shift the start and end times each by a day and move the
     * period to that day (e.g. time period is Wednesday at 1:00am - 2:01am GMT, showing up to
     * the user as Tuesday at 8:00pm EST, we shift the times to Tuesday at 8:00pm and 9:01pm).
     *
     * Assumes by default that the start time of the time period is in GMT time.
     *
     * @param initialTimePeriods the time periods to split
     * @return list of DayOfWeekTimePeriods with no overnights
     */
    public static List<DayOfWeekTimePeriod> splitOvernightPeriods(
            final List<DayOfWeekTimePeriod> initialTimePeriods) {
        final List<DayOfWeekTimePeriod> noOvernightPeriods =
                new ArrayList<>(initialTimePeriods.size());
        for (final DayOfWeekTimePeriod timePeriod : initialTimePeriods) {
            int startTime = timePeriod.getStartTime();
            int endTime = timePeriod.getEndTime();
            int dayOfWeek = timePeriod.getDayOfWeek();
            // A negative start means the period began on the previous day after a time zone shift.
            // If the end is also negative, the whole period moves to the previous day; otherwise
            // the part from midnight onward is split off. For example, -3600 to 7200 becomes 0 to
            // 7200 plus 82800 to 86400 on the previous day.
            if (startTime < 0) {
                dayOfWeek = (dayOfWeek + 6) % 7;
                if (endTime < 0) {
                    startTime += SECONDS_IN_DAY;
                    endTime += SECONDS_IN_DAY;
                } else {
                    // The piece from midnight keeps the original day of week; the rest is on the
                    // previous day.
                    DayOfWeekTimePeriod nextDay = timePeriod.copy();
                    nextDay.setStartTime(0);
                    nextDay.setEndTime(endTime);
                    noOvernightPeriods.add(nextDay);
                    startTime += SECONDS_IN_DAY;
                    // After this branch the end is exactly 86400, which is not greater than
                    // SECONDS_IN_DAY, so the overflow check below skips it.
                    endTime = SECONDS_IN_DAY;
                }
            }
            // An end past midnight is handled the same way: the part before midnight ends at 86340
            // (23:59) and the rest is shifted down by one day onto the next day. For example, 82800
            // to 93600 becomes 82800 to 86340 plus 0 to 7200 on the next day.
            if (endTime > SECONDS_IN_DAY) {
                dayOfWeek = (dayOfWeek + 1) % 7;
                // Here the start is only reduced, and endTime is reduced by the shared line that
                // follows.
                if (startTime >= SECONDS_IN_DAY) {
                    startTime -= SECONDS_IN_DAY;
                } else {
                    DayOfWeekTimePeriod nextDay = timePeriod.copy();
                    nextDay.setStartTime(startTime);
                    // This equals 86400 - 60 = 86340, one minute before midnight. That matches the
                    // inclusive end convention used by describeAvailability.
                    nextDay.setEndTime((SECONDS_IN_DAY - SECONDS_IN_HOUR) + (SECONDS_IN_HOUR - 60));
                    noOvernightPeriods.add(nextDay);
                    // The remaining part starts at midnight
                    startTime = 0;
                }
                endTime -= SECONDS_IN_DAY;
            }
            final DayOfWeekTimePeriod oldEntry = new DayOfWeekTimePeriod(
                    timePeriod.getDbRowId(),
                    timePeriod.getDayOfWeekTimePeriodId(),
                    dayOfWeek,
                    startTime,
                    endTime,
                    timePeriod.getCreatedAt());
            noOvernightPeriods.add(oldEntry);
        }
        return noOvernightPeriods;
    }

    /**
     * Describes the given time range data Map such that for any given entry of the Map, the key
     * represents the day of the week and the TimeRange
     * describes the hours of the day that are available for that day.
     *
     * @param rangeDataMap Map which organizes ranges of available times by day of the week.
     * @return List of DayAvailability objects which represent actual hours of the day that the user
     *         is available
     */
    public static List<DayAvailability> describeAvailability(
            Context context,
            final Map<Integer, List<TimeRange>> rangeDataMap) {
        final List<DayAvailability> daysAndAvailability = new ArrayList<>();
        StringBuilder availabilityDescription = new StringBuilder();
        // Always returns exactly seven entries, for days 0 to 6, whatever keys the map holds. Keys
        // outside that range are ignored.
        for (int day = 0; day < 7; ++day) {
            final List<TimeRange> dayOfWeekRangeData = rangeDataMap.get(day);
            if (dayOfWeekRangeData != null && !dayOfWeekRangeData.isEmpty()) {
                availabilityDescription.setLength(0);
                for (final TimeRange pair : dayOfWeekRangeData) {
                    final String startTime = DateFormatter2.formatTime(context, pair.start);
                    // Stored end times are the last available minute, so 60 seconds are added for
                    // display. For example, 86340 is shown as midnight.
                    final String endTime = DateFormatter2.formatTime(context, pair.end + 60);
                    availabilityDescription.append(startTime + " - " + endTime + "\n");
                }
                // Removes the trailing newline. The list is non-empty here, so at least one line
                // was appended.
                availabilityDescription.setLength(availabilityDescription.length() - 1);
                daysAndAvailability.add(new DayAvailability(day, availabilityDescription.toString()));
            } else {
                daysAndAvailability.add(
                        new DayAvailability(day, context.getString(R.string.availability_none)));
            }
        }
        return daysAndAvailability;
    }

    /**
     * Takes a Map of day-of-week values as keys, and a list of TimeRange objects
     * that describe start and end times of a certain date-time in seconds since Midnight.
     * @param availabilityTimes The Map of day-of-week keys that describe
     *                          a time range as a TimeRange
     * @param startHourKeyName Name which will be used as the key for the start time in seconds
     *                              since Midnight value in the JSON, for each TimePeriod
     * @param endHourKeyName Name which will be used as the key for the end time in seconds since
     *                              Midnight value in the JSON, for each TimePeriod
     * @return The overall JSON string representation of the time range data
     */
    public static String timeRangesToJson(
            final Map<Integer, List<TimeRange>> availabilityTimes,
            final String startHourKeyName,
            final String endHourKeyName) {
        final JSONArray newFormatJsonArray = new JSONArray();
        try {
            // Always writes seven day arrays; a missing day becomes an empty array, so the output
            // lines up with the indexes read by parseTimeRanges.
            for (int i = 0; i < 7; i++) {
                final JSONArray timePeriodsForDayOfWeek = new JSONArray();
                final List<TimeRange> dayOfWeekRangeData = availabilityTimes.get(i);
                if (dayOfWeekRangeData != null) {
                    for (final TimeRange pair : dayOfWeekRangeData) {
                        final JSONObject timePeriod = new JSONObject();
                        timePeriod.put(startHourKeyName, pair.start);
                        timePeriod.put(endHourKeyName, pair.end);
                        timePeriodsForDayOfWeek.put(timePeriod);
                    }
                }
                newFormatJsonArray.put(timePeriodsForDayOfWeek);
            }
        } catch (final Exception e) {
            throw new RuntimeException("Unable to create JSON string from TimeRange data "
                                        + e.getLocalizedMessage());
        }
        return newFormatJsonArray.toString();
    }

    /**
     * Returns a Pair representing the minimum and maximum times of an
     * availability data map.
     *
     * @param defaultStartTime Default time used in case the given availability map doesn't contain time data
     * @param defaultEndTime Default time used in case the given availability map doesn't contain time data
     * @param startTimesEndTimes A Map of day-of-week keys that describe
     *                          a time range as a TimeRange
     * @return Pair of start-time, end-time values in seconds since midnight
     */
    public static Pair<Integer, Integer> findTimeBounds(
            final int defaultStartTime,
            final int defaultEndTime,
            final Map<Integer, List<TimeRange>> startTimesEndTimes) {
        // The defaults take part in the min and max, so the result can only widen them, never
        // narrow them. An empty map returns the defaults unchanged.
        int minStartTime = defaultStartTime;
        int maxEndTime = defaultEndTime;
        for (Map.Entry<Integer, List<TimeRange>> dayOfWeekRangeData : startTimesEndTimes.entrySet()) {
            // A null list value in the map throws NullPointerException.
            for (TimeRange timeRange : dayOfWeekRangeData.getValue()) {
                minStartTime  = Math.min(minStartTime, timeRange.start);
                maxEndTime = Math.max(maxEndTime, timeRange.end);
            }
        }
        return new Pair<>(minStartTime, maxEndTime);
    }

    /**
     * Converts a list of DayOfWeekTimePeriods from GMT time to the user's time zone.
     */
    public static List<DayOfWeekTimePeriod> toDeviceTimeZone(
            final List<DayOfWeekTimePeriod> timePeriods) {
        // Periods without a creation date use the current time to choose the daylight saving
        // offset.
        return toTimeZone(timePeriods, TimeZone.getDefault().getID(), DateFormatUtils.currentCalendar());
    }

    /**
     * Converts a list of DayOfWeekTimePeriods from GMT time to the given time zone.
     */
    public static List<DayOfWeekTimePeriod> toTimeZone(
            final List<DayOfWeekTimePeriod> timePeriods,
            final String destinationTimeZoneId,
            final Calendar defaultDate) {
        // An unknown zone ID makes TimeZone.getTimeZone fall back to GMT, giving zero offset
        // instead of an error.
        final TimeZone destinationTimeZone = TimeZone.getTimeZone(destinationTimeZoneId);
        return AvailabilityUtils.adjustForTimeZone(timePeriods, destinationTimeZone,
                TimeShiftDirection.FORWARD, defaultDate);
    }

    /**
     * Converts a list of DayOfWeekTimePeriods from the user's time zone to GMT time.
     */
    public static List<DayOfWeekTimePeriod> fromTimeZone(
            final List<DayOfWeekTimePeriod> timePeriods,
            final String originTimeZoneId,
            final Calendar defaultDate) {
        final TimeZone originTimeZone = TimeZone.getTimeZone(originTimeZoneId);
        return AvailabilityUtils.adjustForTimeZone(timePeriods, originTimeZone,
                TimeShiftDirection.BACKWARD, defaultDate);
    }
}
