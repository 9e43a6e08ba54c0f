/*
 * Mutable description of one event, filled through setters and then passed to
 * CalendarService.addEvent. Start and end must be set before that call, since the service reads
 * their milliseconds directly. The url does not get a field of its own in the calendar:
 * CalendarServiceImpl stores it as the event description.
 */
package unnamed;

import java.util.Calendar;

/**
 * An event to put into a device calendar.
 */
public class CalendarEvent {

    /**
     * Zero until set; it should be the id of a CalendarEntry.
     */
    private long calendarId;
    private Calendar start;
    private Calendar end;
    /**
     * A time-zone id string, passed unchanged to the provider's event time zone.
     */
    private String timeZone;
    private String title;
    private String url;

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public Calendar getStart() {
        return start;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public Calendar getEnd() {
        return end;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
