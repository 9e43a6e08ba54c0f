/*
 * Holds one recurring period: a day-of-week number, start and end values and a creation time, each
 * keyed to a JSON name apart from dbRowId. It holds no reference to another data object, so copy
 * duplicates every field, and syncWith overwrites every field from another instance except dbRowId
 * when syncDbRowId is false.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Day of Week Time Period Object.
 */
public class DayOfWeekTimePeriod {
  private long dbRowId;

  @Expose
  @SerializedName("id") private long dayOfWeekTimePeriodId;
  /**
   * These three ints are stored exactly as given; nothing in this class checks their range or that
   * startTime comes before endTime.
   */
  @Expose
  @SerializedName("day_of_week") private int dayOfWeek;
  @Expose
  @SerializedName("start_time") private int startTime;
  @Expose
  @SerializedName("end_time") private int endTime;
  @Expose
  @SerializedName("created_at") private Calendar createdAt;

  public DayOfWeekTimePeriod() { }

  /**
   * dayOfWeek, startTime and endTime are all int, so a swapped pair compiles without error; copy
   * depends on this parameter order.
   */
  public DayOfWeekTimePeriod(long dbRowId, long dayOfWeekTimePeriodId, int dayOfWeek, int startTime,
                             int endTime, Calendar createdAt) {
    this.dbRowId = dbRowId;
    this.dayOfWeekTimePeriodId = dayOfWeekTimePeriodId;
    this.dayOfWeek = dayOfWeek;
    this.startTime = startTime;
    this.endTime = endTime;
    this.createdAt = createdAt;
  }

  /**
   * @return new day of week time period with same data
   */
  public DayOfWeekTimePeriod copy() {
    // createdAt is the same Calendar object in the copy, so changing it through one instance
    // changes both.
    return new DayOfWeekTimePeriod(dbRowId, dayOfWeekTimePeriodId, dayOfWeek, startTime, endTime,
                                   createdAt);
  }

  public Calendar getCreatedAt() {
    return createdAt;
  }

  public int getDayOfWeek() {
    return dayOfWeek;
  }

  public long getDayOfWeekTimePeriodId() {
    return dayOfWeekTimePeriodId;
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public int getEndTime() {
    return endTime;
  }

  public int getStartTime() {
    return startTime;
  }

  public void setCreatedAt(Calendar createdAt) {
    this.createdAt = createdAt;
  }

  public void setDayOfWeek(int dayOfWeek) {
    this.dayOfWeek = dayOfWeek;
  }

  public void setDayOfWeekTimePeriodId(long dayOfWeekTimePeriodId) {
    this.dayOfWeekTimePeriodId = dayOfWeekTimePeriodId;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setEndTime(int endTime) {
    this.endTime = endTime;
  }

  public void setStartTime(int startTime) {
    this.startTime = startTime;
  }

  /**
   * Syncs this DayOfWeekTimePeriod's attributes with other DayOfWeekTimePeriod's attributes.
   *
   * @param otherDayOfWeekTimePeriod  must not be null
   * @param syncDbRowId  whether to sync this DayOfWeekTimePeriod's DB row ID with other's
   */
  public void syncWith(DayOfWeekTimePeriod otherDayOfWeekTimePeriod, boolean syncDbRowId) {
    // sync each attribute individually
    if (syncDbRowId) {
      // With syncDbRowId false the row ID stays unchanged; for example, 3 stays 3 while the other
      // five fields take the other period's values.
      setDbRowId(otherDayOfWeekTimePeriod.getDbRowId());
    }
    setDayOfWeekTimePeriodId(otherDayOfWeekTimePeriod.getDayOfWeekTimePeriodId());
    setDayOfWeek(otherDayOfWeekTimePeriod.getDayOfWeek());
    setStartTime(otherDayOfWeekTimePeriod.getStartTime());
    setEndTime(otherDayOfWeekTimePeriod.getEndTime());
    setCreatedAt(otherDayOfWeekTimePeriod.getCreatedAt());
  }
}
