/*
 * Converts a JSON string primitive into a Calendar for Gson by handing its text to
 * DateFormatUtils.parseCalendar; a non-primitive element makes getAsJsonPrimitive throw.
 */
package com.obvono.common.serializers;

import java.lang.reflect.Type;
import java.util.Calendar;

import unnamed.DateFormatUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class CalendarDeserializer implements JsonDeserializer<Calendar> {

    @Override
    public Calendar deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return DateFormatUtils.parseCalendar(jsonElement.getAsJsonPrimitive().getAsString());
    }

}
