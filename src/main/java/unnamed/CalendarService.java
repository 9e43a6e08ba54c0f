/*
 * Contract between screens and the calendar code: listing the accounts and calendars to choose
 * from, then adding events for appointments and removing them again.
 */
package unnamed;

import java.util.List;

/**
 * The device's calendars: which accounts have one, and the appointment events the app keeps in
 * the calendar chosen for sync.
 */
public interface CalendarService {

    /** Names of the device accounts that own a calendar. */
    String[] getAccountNames();

    /** Stops syncing: forgets the chosen account and takes the app's events out of its calendar. */
    void clearSyncAccount();

    /**
     * Calendars whose account name or display name equals the given name.
     */
    List<CalendarEntry> getCalendars(String accountName);

    /** Removes the events the app added. */
    void clearCalendarEvents();

    /**
     * The appointment id is remembered with the new event, so the event can be removed later.
     */
    void addEvent(CalendarEvent event, long tutoringAppointmentId);
}
