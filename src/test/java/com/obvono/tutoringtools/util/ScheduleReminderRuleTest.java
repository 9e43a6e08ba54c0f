/*
 * Checks the rule findNextOccurrence applies to choose the next appointment reminder. From an
 * unsorted list, it must leave out appointments whose session has ended, pick the earliest
 * remaining start, and set the reminder the given number of minutes before that start.
 */
package com.obvono.tutoringtools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obvono.common.data.TutoringAppointment;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

import unnamed.AppointmentResult;

/**
 * D4's rule for the next appointment reminder: of the upcoming appointments (ended ones left out)
 * the earliest is chosen, 15 minutes before its start.
 */
public class ScheduleReminderRuleTest {

    /**
     * Builds a one-hour appointment starting the given number of days from now, with the ended
     * flag set as asked.
     */
    private static TutoringAppointment startingInDays(int days, boolean ended) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, days);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        TutoringAppointment appointment = new TutoringAppointment();
        appointment.setScheduledStart(start);
        appointment.setScheduledEnd(end);
        appointment.setIsSessionEnded(ended);
        return appointment;
    }

    @Test
    public void theEarliestUpcomingAppointmentIsRemindedOfFifteenMinutesAhead() {
        TutoringAppointment later = startingInDays(3, false);
        TutoringAppointment next = startingInDays(1, false);
        TutoringAppointment ended = startingInDays(1, true);
        // The ended appointment is moved two hours earlier, so it becomes the earliest start of
        // all. If ended sessions were not left out, it would be chosen.
        ended.getScheduledStart().add(Calendar.HOUR_OF_DAY, -2);

        // The list is deliberately unsorted (3 days, 1 day less 2 hours, 1 day), so the helper
        // must find the earliest start itself.
        AppointmentResult reminder = TutoringAppointmentHelper.findNextOccurrence(
                Arrays.asList(later, ended, next), Calendar.getInstance(), 15);

        assertSame(next, reminder.getAppointment());
        assertEquals(15, reminder.getMinutesAfter());
        // The reminder time is the chosen start minus 15 × 60,000 = 900,000 ms.
        assertEquals(next.getScheduledStart().getTimeInMillis() - 15 * 60_000L, reminder.getStartCalendar().getTimeInMillis());
    }
}
