package com.obvono.common.serializers;

import java.lang.reflect.Type;
import java.util.Calendar;

import unnamed.DateFormatUtils;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;

/**
 * Reads a calendar from a JSON string primitive; a non-primitive element fails before parsing.
 */
public class CalendarDeserializer implements JsonDeserializer<Calendar> {

    @Override
    public Calendar deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Parsing rules belong to DateFormatUtils.parseCalendar; nothing is validated here.
        return DateFormatUtils.parseCalendar(jsonElement.getAsJsonPrimitive().getAsString());
    }

}
