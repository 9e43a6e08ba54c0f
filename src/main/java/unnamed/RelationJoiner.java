/*
 * Static helpers that pick an appointment's rows out of relation lists already loaded, matching on
 * tutoringAppointmentId, so the caller reads each table once and joins in memory. Each helper
 * scans the whole list in order. The single-row joins stop at the first match, while joinSubjects
 * collects every match into a new list.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentClient;
import com.obvono.common.data.TutoringAppointmentStudent;
import com.obvono.common.data.TutoringAppointmentSubject;
import com.obvono.common.data.TutoringAppointmentTutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins an appointment with its relation rows, from whole relation tables read once.
 */
public final class RelationJoiner {

    /**
     * Private constructor, so the class cannot be instantiated and only its static methods are
     * used.
     */
    private RelationJoiner() {
    }

    /** The first student row of the appointment, or null. */
    public static TutoringAppointmentStudent joinStudent(TutoringAppointment appt, List<TutoringAppointmentStudent> rows) {
        // If several student rows share the appointment id, the earliest in the list wins and
        // later ones are ignored.
        for (TutoringAppointmentStudent row : rows) {
            if (row.getTutoringAppointmentId() == appt.getTutoringAppointmentId()) {
                return row;
            }
        }
        return null;
    }

    /** The first tutor row of the appointment, or null. */
    public static TutoringAppointmentTutor joinTutor(TutoringAppointment appt, List<TutoringAppointmentTutor> rows) {
        for (TutoringAppointmentTutor row : rows) {
            if (row.getTutoringAppointmentId() == appt.getTutoringAppointmentId()) {
                return row;
            }
        }
        return null;
    }

    /** The first client row of the appointment, or null. */
    public static TutoringAppointmentClient joinClient(TutoringAppointment appt, List<TutoringAppointmentClient> rows) {
        for (TutoringAppointmentClient row : rows) {
            if (row.getTutoringAppointmentId() == appt.getTutoringAppointmentId()) {
                return row;
            }
        }
        return null;
    }

    /** Every subject row of the appointment, in table order; empty when it has none. */
    public static List<TutoringAppointmentSubject> joinSubjects(TutoringAppointment appt, List<TutoringAppointmentSubject> rows) {
        // A new list each call, so callers may change it without touching the rows passed in.
        List<TutoringAppointmentSubject> subjects = new ArrayList<>();
        for (TutoringAppointmentSubject row : rows) {
            if (row.getTutoringAppointmentId() == appt.getTutoringAppointmentId()) {
                subjects.add(row);
            }
        }
        return subjects;
    }
}
