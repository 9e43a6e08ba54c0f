/*
 * Saves tutoring assignments with their subject, student, tutor and venue child rows, and builds a
 * subject-list label for display. persistAssignment stores the parent, then persistChildren
 * replaces the children. deleteChildRows first removes every child row keyed by the assignment id,
 * then each child is stamped with that id and written again. buildSubjectsDisplay joins subject
 * names and, for the client role, adds the tutor name through a format string that
 * getDisplayNameForRole takes from resources.
 */
package unnamed;

import android.content.Context;

import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.TutoringAssignmentSubject;
import com.obvono.common.data.TutoringAssignmentTutor;
import com.obvono.common.data.TutoringAssignmentVenue;
import com.obvono.common.data.util.TutoringAssignmentTutorUtil;
import com.obvono.tutoringtools.R;

import java.util.List;

import static unnamed.DatabaseSchema.TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID;
import static unnamed.DatabaseSchema.TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID;
import static unnamed.DatabaseSchema.TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID;
import static unnamed.DatabaseSchema.TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID;

public class TutoringAssignmentUtils {
    /**
     * Each delete gets a where clause of the form field=id with no selection arguments, so id 42
     * yields a clause ending in =42 and removes all subject, student, tutor and venue rows linked
     * to that assignment.
     */
    public static void deleteChildRows(long tutoringAssignmentId,
                                       Repository<TutoringAssignmentSubject> tutoringAssignmentSubjectRepository,
                                       Repository<TutoringAssignmentStudent> tutoringAssignmentStudentRepository,
                                       Repository<TutoringAssignmentTutor> tutoringAssignmentTutorRepository,
                                       Repository<TutoringAssignmentVenue> tutoringAssignmentVenueRepository) {
        tutoringAssignmentSubjectRepository.delete(TUTORING_ASSIGNMENT_SUBJECT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "=" + tutoringAssignmentId, null);
        tutoringAssignmentStudentRepository.delete(TUTORING_ASSIGNMENT_STUDENT_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "=" + tutoringAssignmentId, null);
        tutoringAssignmentTutorRepository.delete(TUTORING_ASSIGNMENT_TUTOR_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "=" + tutoringAssignmentId, null);
        tutoringAssignmentVenueRepository.delete(TUTORING_ASSIGNMENT_VENUE_FIELD_NAME_TUTORING_ASSIGNMENT_ID + "=" + tutoringAssignmentId, null);
    }

    /**
     * The format string comes from the app's string resources, so the layout of the tutor part is
     * set there.
     */
    public static String getDisplayNameForRole(Context context, PrincipalService.PartyRole partyRole, TutoringAssignment tutoringAssignment) {
        return buildSubjectsDisplay(context.getString(R.string.formatted_name_new_line_parenthesis), partyRole, tutoringAssignment);
    }

    /**
     * Returns an empty string when the assignment or its subject list is null, even for a client.
     * An empty subject list with the client role gives just the formatted tutor name.
     */
    public static String buildSubjectsDisplay(String tutorDisplayFormatString, PrincipalService.PartyRole partyRole, TutoringAssignment tutoringAssignment) {
        StringBuilder displayName = new StringBuilder();
        if (tutoringAssignment != null && tutoringAssignment.getTutoringAssignmentSubjects() != null) {
            // For all roles we display a comma-separated list of subjects for the assignment
            for (TutoringAssignmentSubject subject : tutoringAssignment.getTutoringAssignmentSubjects()) {
                // The separator goes only before the second and later names, so Math then Physics
                // gives "Math, Physics".
                if (displayName.length() > 0)
                    displayName.append(", ");
                displayName.append(subject.getDisplayName());
            }

            // As a client, also append the tutor's name using the given format
            if (partyRole == PrincipalService.PartyRole.CLIENT)
                displayName.append(String.format(tutorDisplayFormatString, TutoringAssignmentTutorUtil.getDisplayName(tutoringAssignment.getTutoringAssignmentTutor())));
        }

        return displayName.toString();
    }

    public static void persistAssignment(TutoringAssignment a,
                                         Repository<TutoringAssignment> tutoringAssignmentRepository,
                                         Repository<TutoringAssignmentSubject> tutoringAssignmentSubjectRepository,
                                         Repository<TutoringAssignmentStudent> tutoringAssignmentStudentRepository,
                                         Repository<TutoringAssignmentTutor> tutoringAssignmentTutorRepository,
                                         Repository<TutoringAssignmentVenue> tutoringAssignmentVenueRepository) {
        // The parent is stored before its children, which take whatever id the assignment holds
        // once this call returns.
        QueryUtil.persist(tutoringAssignmentRepository, a);
        persistChildren(a, tutoringAssignmentSubjectRepository, tutoringAssignmentStudentRepository, tutoringAssignmentTutorRepository, tutoringAssignmentVenueRepository);
    }

    public static void persistChildren(TutoringAssignment a,
                                       Repository<TutoringAssignmentSubject> tutoringAssignmentSubjectRepository,
                                       Repository<TutoringAssignmentStudent> tutoringAssignmentStudentRepository,
                                       Repository<TutoringAssignmentTutor> tutoringAssignmentTutorRepository,
                                       Repository<TutoringAssignmentVenue> tutoringAssignmentVenueRepository) {
        // The id is read once and reused for the delete and for every child, so it must already be
        // final when this runs.
        long tutoringAssignmentId = a.getTutoringAssignmentId();
        // Removing the old rows first turns every save into a full replace, so children dropped
        // from the assignment disappear and re-saving does not duplicate rows.
        deleteChildRows(tutoringAssignmentId, tutoringAssignmentSubjectRepository, tutoringAssignmentStudentRepository, tutoringAssignmentTutorRepository, tutoringAssignmentVenueRepository);
        List<TutoringAssignmentSubject> subjects = a.getTutoringAssignmentSubjects();
        List<TutoringAssignmentVenue> venues = a.getTutoringAssignmentVenues();
        TutoringAssignmentStudent student = a.getTutoringAssignmentStudent();
        TutoringAssignmentTutor tutor = a.getTutoringAssignmentTutor();

        // Expects non-null subject and venue lists, since both are iterated directly.
        for (TutoringAssignmentSubject s : subjects)
            if (s != null)
                s.setTutoringAssignmentId(tutoringAssignmentId);
        for (TutoringAssignmentVenue v : venues)
            if (v != null)
                v.setTutoringAssignmentId(tutoringAssignmentId);
        if (student != null)
            student.setTutoringAssignmentId(tutoringAssignmentId);
        if (tutor != null)
            tutor.setTutoringAssignmentId(tutoringAssignmentId);

        // Student and tutor are optional single children, so the nullable persist variant handles
        // a missing one.
        QueryUtil.persistNullable(tutoringAssignmentStudentRepository, student);
        QueryUtil.persistNullable(tutoringAssignmentTutorRepository, tutor);

        // Like the id loop above, this loop skips null subjects or venues.
        for (TutoringAssignmentSubject s : subjects)
            if (s != null)
                s.setDbRowId(tutoringAssignmentSubjectRepository.insert(s));
        // The row id returned by each insert is written back, so the in-memory child matches its
        // stored row.
        for (TutoringAssignmentVenue v : venues)
            if (v != null)
                v.setDbRowId(tutoringAssignmentVenueRepository.insert(v));
    }
}
