/*
 * Wraps a day-of-week time period in a DesiredPlacementDayOfWeekTimePeriod. The whole JSON object
 * is read as a DayOfWeekTimePeriod through the Gson context, and the wrapper keeps both that
 * object and its id; no other wrapper field is filled here.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.DayOfWeekTimePeriod;
import com.obvono.common.data.DesiredPlacementDayOfWeekTimePeriod;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DesiredPlacementDayOfWeekTimePeriodDeserializer implements JsonDeserializer<DesiredPlacementDayOfWeekTimePeriod> {

    @Override
    public DesiredPlacementDayOfWeekTimePeriod deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        DesiredPlacementDayOfWeekTimePeriod dowTimePeriod = new DesiredPlacementDayOfWeekTimePeriod();

        JsonObject jDowTimePeriod = jsonElement.getAsJsonObject();
        // The object passed in is read as the inner type, so its fields sit at the top level of
        // the JSON rather than under a nested key.
        DayOfWeekTimePeriod phone = jsonDeserializationContext.deserialize(jDowTimePeriod, DayOfWeekTimePeriod.class);
        dowTimePeriod.setDayOfWeekTimePeriod(phone);
        // Skips copying the id when the context yields null, leaving the id unset.
        if (phone != null) {
            dowTimePeriod.setDayOfWeekTimePeriodId(phone.getDayOfWeekTimePeriodId());
        }

        return dowTimePeriod;
    }

}
