/*
 * Builds an in-memory appointment for the demo: a subject named from a string resource, one
 * partner name used for student, tutor and client, a start of now and an end sixty minutes later,
 * online, and confirmed by both sides. Nothing is saved; the result is wrapped in a
 * SessionAppointmentInfo with the flag true.
 */
package unnamed;

import android.content.Context;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.util.Calendar;

/**
 * The demo session an empty schedule offers: a confirmed online appointment that starts now and
 * lasts an hour, so it can be joined at once.
 */
public final class DemoSessionFactory {

    /**
     * The same length sets both the end time and the minimum duration.
     */
    private static final int DEMO_MINUTES = 60;

    private DemoSessionFactory() {
    }

    public static SessionAppointmentInfo createDemoSession(Context context) {
        // Student, tutor and client all show this one name.
        String partner = context.getString(R.string.demo_session_partner);

        TutoringAppointmentSubject subject = new TutoringAppointmentSubject();
        subject.setName(context.getString(R.string.demo_session_subject));
        // The display name is a copy of the plain subject name.
        subject.setDisplayName(subject.getName());
        TutoringAppointmentStudent student = new TutoringAppointmentStudent();
        student.setDisplayName(partner);
        student.setFirstName(partner);
        TutoringAppointmentTutor tutor = new TutoringAppointmentTutor();
        tutor.setDisplayName(partner);
        TutoringAppointmentClient client = new TutoringAppointmentClient();
        client.setDisplayName(partner);

        Calendar start = Calendar.getInstance();
        // Cloned so that moving the end leaves the start where it is.
        Calendar end = (Calendar) start.clone();
        // Calendar.add carries into the next hour or day: a start of 23:30 ends at 00:30 the next
        // day.
        end.add(Calendar.MINUTE, DEMO_MINUTES);

        TutoringAppointment appointment = new TutoringAppointment();
        appointment.setTutoringAppointmentSubject(subject);
        appointment.setTutoringAppointmentStudent(student);
        appointment.setTutoringAppointmentTutor(tutor);
        appointment.setTutoringAppointmentClient(client);
        appointment.setScheduledStart(start);
        appointment.setScheduledEnd(end);
        appointment.setMinimumDuration(DEMO_MINUTES);
        appointment.setIsOnline(true);
        // Both responses confirmed, so neither side has an answer pending.
        appointment.setTutorResponse(TutoringAppointmentHelper.SCHEDULE_CONFIRMED);
        appointment.setStudentResponse(TutoringAppointmentHelper.SCHEDULE_CONFIRMED);
        return new SessionAppointmentInfo(appointment, true);
    }
}
