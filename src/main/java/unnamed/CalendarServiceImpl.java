/*
 * Talks to the Android calendar provider through the ContentResolver. Every event it inserts is
 * recorded in a private preferences file, mapping the appointment id to the new event's row id.
 * Clearing walks that record, deletes each event, and then empties the record, so only events this
 * class added are touched. Account and calendar lookups are plain queries with no stored state.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes the device calendars through the calendar provider. The events it writes are
 * remembered (appointment id to event id), so that a new sync or turning sync off removes exactly
 * those and nothing the user entered.
 */
public class CalendarServiceImpl implements CalendarService {

    /**
     * File that holds the appointment-to-event map; keys are appointment ids as strings, values
     * are event row ids as longs.
     */
    private static final String PREFS_NAME = "calendar_sync_events";

    private final Context context;
    private final EventBus eventBus;

    public CalendarServiceImpl(Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }

    private SharedPreferences addedEvents() {
        // Opened on each use; MODE_PRIVATE keeps it readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String[] getAccountNames() {
        // A set keeps one entry per account in provider order: an account with three calendars is
        // listed once.
        Set<String> names = new LinkedHashSet<>();
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.ACCOUNT_NAME}, null, null, null)) {
            // A null cursor is treated as no rows, giving an empty array.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Calendars with no account name are left out.
                if (StringUtils.isNotEmpty(name)) {
                    names.add(name);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public List<CalendarEntry> getCalendars(String name) {
        List<CalendarEntry> calendars = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME,
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? OR " + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + "=?",
                new String[]{name, name}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order above: id, account, display name.
                calendars.add(new CalendarEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return calendars;
    }

    @Override
    public void addEvent(CalendarEvent event, long appointmentId) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, event.getCalendarId());
        // Start and end must be set on the event; their milliseconds become the event's start and
        // end.
        values.put(CalendarContract.Events.DTSTART, event.getStart().getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, event.getEnd().getTimeInMillis());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, event.getTimeZone());
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getUrl());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        // A failed insert returns null, and nothing is then remembered for the appointment.
        if (uri != null) {
            // Adding again for the same appointment replaces the remembered event id with the new
            // one.
            addedEvents().edit().putLong(String.valueOf(appointmentId), ContentUris.parseId(uri)).apply();
        }
    }

    @Override
    public void clearCalendarEvents() {
        ContentResolver resolver = context.getContentResolver();
        // Every value is a Long, because only putLong writes to this file.
        for (Map.Entry<String, ?> added : addedEvents().getAll().entrySet()) {
            resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, (Long) added.getValue()), null, null);
        }
        // Cleared only after every delete has been issued; apply writes to disk in the background.
        addedEvents().edit().clear().apply();
    }

    @Override
    public void clearSyncAccount() {
        // With no account to sync to, the appointments written earlier leave the device calendar.
        clearCalendarEvents();
    }
}
