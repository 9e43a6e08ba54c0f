/*
 * Chat entry that carries a Calendar, with a flag marking whether only the date part of it
 * matters; its type is fixed to Date.
 */
package com.obvono.tutoringtools.data;

import java.util.Calendar;

public class ChatItemDate extends ChatItem {
    /**
     * Date pattern with two spaces after the day name; nothing in this class applies it.
     */
    public static final String DATE_FORMAT = "EEE  dd MMM yyyy";

    private final Calendar calendar;
    private final boolean isDateOnly;

    public ChatItemDate(Calendar calendar) {
        this(calendar, false);
    }

    public ChatItemDate(Calendar calendar, boolean isDateOnly){
        super(ChatItemType.Date);
        this.calendar = calendar;
        this.isDateOnly = isDateOnly;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isDateOnly() {
        return isDateOnly;
    }

    @Override
    public String toString() {
        return "ChatItemDate{" +
                "calendar=" + calendar +
                ", isDateOnly=" + isDateOnly +
                '}';
    }
}
