/*
 * A Gson deserializer that turns one schedule JSON object into a ScheduleItem. It picks the item's
 * kind from the shape of the "course" field and always reads the two time fields first.
 */
package com.obvono.tutoringtools.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvono.common.data.Course;
import com.obvono.common.data.TutoringAppointment;

import java.lang.reflect.Type;
import java.util.Date;

import unnamed.DateFormatUtils;
import unnamed.ScheduleItem;

/**
 * Reads one entry of the tutoring schedule: an entry carrying a "course" is that course, any other
 * is a tutoring appointment (read whole). Both take their times from "scheduled_start" and
 * "scheduled_end".
 */
public class ScheduleItemDeserializer implements JsonDeserializer<ScheduleItem> {

    @Override
    public ScheduleItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject item = json.getAsJsonObject();
        // Both times are required: for a missing field, JsonObject.get returns null and
        // getAsString then throws, so the whole entry fails to parse.
        Date start = DateFormatUtils.parseCalendar(item.get("scheduled_start").getAsString()).getTime();
        Date end = DateFormatUtils.parseCalendar(item.get("scheduled_end").getAsString()).getTime();
        // A "course" that is null or a primitive does not count, and such an entry is read as an
        // appointment.
        if (item.has("course") && item.get("course").isJsonObject()) {
            Course course = context.deserialize(item.get("course"), Course.class);
            return new ScheduleItem(start, end, ScheduleItemType.COURSE, course, null);
        }
        // The whole object, not a nested one, goes to Gson for the appointment, so the
        // appointment's fields sit beside the schedule times.
        TutoringAppointment appointment = context.deserialize(item, TutoringAppointment.class);
        return new ScheduleItem(start, end, ScheduleItemType.APPOINTMENT, null, appointment);
    }
}
