/*
 * Mutable holder that pairs a tutoring appointment with a Calendar for its next event. It computes
 * nothing, and both fields stay null until their setters are called.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;

import java.util.Calendar;

public class UpcomingAppointment
{
    private TutoringAppointment tutoringAppointment;
    private Calendar nextEvent;

    public Calendar getNextEvent()
    {
        return nextEvent;
    }

    public TutoringAppointment getTutoringAppointment()
    {
        return tutoringAppointment;
    }

    public void setNextEvent(Calendar nextEvent)
    {
        this.nextEvent = nextEvent;
    }

    public void setTutoringAppointment(TutoringAppointment tutoringAppointment)
    {
        this.tutoringAppointment = tutoringAppointment;
    }
}
