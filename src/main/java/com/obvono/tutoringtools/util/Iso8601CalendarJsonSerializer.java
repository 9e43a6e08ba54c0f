/*
 * Gson adapter that turns a Calendar into one JSON string and back, leaving the text format to
 * DateFormatUtils on both sides.
 */
package com.obvono.tutoringtools.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Calendar;

import unnamed.DateFormatUtils;

/**
 * Calendars in peer payloads as ISO 8601 strings, written and read.
 */
public class Iso8601CalendarJsonSerializer implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {

    @Override
    public JsonElement serialize(Calendar calendar, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(DateFormatUtils.format(calendar));
    }

    @Override
    public Calendar deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Reads the element's string value and hands it to DateFormatUtils.parseCalendar, so
        // reading expects text in the form DateFormatUtils.format produces.
        return DateFormatUtils.parseCalendar(json.getAsString());
    }
}
