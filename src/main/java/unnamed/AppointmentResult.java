/*
 * Holds one computed reminder as four final values that are set once and never change. Callers
 * pick one of two shapes: a minute offset with no message, or a message with a zero offset. Both
 * public constructors pass through the private one, so no caller can supply both an offset and a
 * message.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;

import java.util.Calendar;

/**
 * The next occurrence of an appointment that a reminder is set for: the time to remind at (the
 * start, or minutesAfter minutes after it), the appointment, and the text to show, if one is given.
 */
public class AppointmentResult {
    /**
     * Stored as the reference passed in, not as a copy, so later changes to that Calendar show
     * through getStartCalendar.
     */
    private final Calendar startCalendar;
    private final int minutesAfter;
    private final TutoringAppointment appointment;
    /**
     * Null when the object is built through the offset constructor.
     */
    private final String message;

    public AppointmentResult(Calendar startCalendar, int minutesAfter, TutoringAppointment appointment) {
        this(startCalendar, minutesAfter, appointment, null);
    }

    public AppointmentResult(Calendar startCalendar, TutoringAppointment appointment, String message) {
        // The message shape always reminds at the start itself, with an offset of zero.
        this(startCalendar, 0, appointment, message);
    }

    private AppointmentResult(Calendar startCalendar, int minutesAfter, TutoringAppointment appointment, String message) {
        this.startCalendar = startCalendar;
        this.minutesAfter = minutesAfter;
        this.appointment = appointment;
        this.message = message;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public int getMinutesAfter() {
        return minutesAfter;
    }

    public TutoringAppointment getAppointment() {
        return appointment;
    }

    public String getMessage() {
        return message;
    }
}
