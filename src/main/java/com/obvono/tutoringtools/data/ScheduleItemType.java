/*
 * Tags each ScheduleItem with its kind. ScheduleItemDeserializer produces only APPOINTMENT and
 * COURSE.
 */
package com.obvono.tutoringtools.data;

/**
 * What a schedule entry is: a tutoring appointment, a course, or the demo placeholder shown when
 * the schedule is empty.
 */
public enum ScheduleItemType {
    APPOINTMENT,
    COURSE,
    DEMO
}
