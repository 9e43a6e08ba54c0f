/*
 * Converts upcoming appointments into busy intervals and tests times and ranges against them.
 * busyFromAppointment filters each appointment and copies its id, times and responses into a
 * TutoringAppointmentBusy. The list helpers run those busies through the single-interval checks,
 * which compare Calendar instants with inclusive or exclusive bounds.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentBusy;

import java.util.Calendar;
import java.util.List;

public class BusyTimeUtils {
    /**
     * Each appointment goes through busyFromAppointment, which yields null for entries without a
     * usable appointment or times, and for the one whose id matches idToIgnore.
     */
    public static List<TutoringAppointmentBusy> toBusyAppointments(List<UpcomingAppointment> appointments, Long idToIgnore) {
        return CollectionUtils.mapList(appointments, appt -> busyFromAppointment(idToIgnore, appt), true);
    }

    /**
     * True when the range fully contains the busy interval, with inclusive ends: busy 10:00–11:00
     * is covered by 9:00–11:00 but not by 10:30–12:00.
     */
    public static boolean coversRange(TutoringAppointmentBusy busy, Calendar start, Calendar end) {
        return start.before(end) && isAtOrBeforeBusyStart(busy, start) && isAtOrAfterBusyEnd(busy, end);
    }

    /**
     * A null list or bound, or an empty or reversed range, gives false without looking at any
     * busy.
     */
    public static boolean anyCoversRange(List<TutoringAppointmentBusy> busies, Calendar start, Calendar end) {
        if (busies != null && start != null && end != null && start.before(end))
            for (TutoringAppointmentBusy busy : busies)
                if (coversRange(busy, start, end))
                    return true;

        return false;
    }

    /**
     * Equality is checked through getTimeInMillis, so a time exactly on a boundary counts.
     */
    public static boolean isAtOrAfterBusyEnd(TutoringAppointmentBusy busy, Calendar time) {
        return (time.after(busy.getScheduledStart()) || time.getTimeInMillis() == busy.getScheduledStart().getTimeInMillis())
                && (time.after(busy.getScheduledEnd()) || time.getTimeInMillis() == busy.getScheduledEnd().getTimeInMillis());
    }

    public static boolean isAtOrBeforeBusyStart(TutoringAppointmentBusy busy, Calendar time) {
        return (time.before(busy.getScheduledStart()) || time.getTimeInMillis() == busy.getScheduledStart().getTimeInMillis())
                && (time.before(busy.getScheduledEnd()) || time.getTimeInMillis() == busy.getScheduledEnd().getTimeInMillis());
    }

    /**
     * Both ends are exclusive: with busy 10:00–11:00, the times 10:00 and 11:00 return false and
     * 10:30 returns true.
     */
    public static boolean isStrictlyDuring(TutoringAppointmentBusy busy, Calendar time) {
        return time.after(busy.getScheduledStart()) && time.before(busy.getScheduledEnd());
    }

    public static boolean anyContainsTime(List<TutoringAppointmentBusy> busies, Calendar time) {
        if (busies != null && time != null)
            for (TutoringAppointmentBusy busy : busies)
                if (isStrictlyDuring(busy, time))
                    return true;

        return false;
    }

    public static TutoringAppointmentBusy busyFromAppointment(Long idToIgnore, UpcomingAppointment appointment) {
        if (appointment == null || appointment.getTutoringAppointment() == null)
            return null;

        TutoringAppointment a = appointment.getTutoringAppointment();
        if (a.getScheduledStart() == null || a.getScheduledEnd() == null || (idToIgnore != null && idToIgnore == a.getTutoringAppointmentId()))
            return null;

        TutoringAppointmentBusy busy = new TutoringAppointmentBusy();
        busy.setTutoringAppointmentId(a.getTutoringAppointmentId());
        busy.setScheduledStart(a.getScheduledStart());
        busy.setScheduledEnd(a.getScheduledEnd());
        busy.setStudentResponse(a.getStudentResponse());
        busy.setTutorResponse(a.getTutorResponse());

        return busy;
    }
}
