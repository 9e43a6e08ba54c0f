package unnamed;

import com.obvono.common.data.Phone;
import com.obvono.common.data.Subject;
import com.obvono.common.data.Tutor;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPhone;
import com.obvono.common.data.TutorSubject;
import com.obvono.common.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TutorUtils contains utility functions related to tutors.
 */
public class TutorUtils {

    /**
     * Compares tutors by full name.
     *
     * @param lhsTutor The left-hand side Tutor to compare.
     * @param rhsTutor The right-hand side Tutor to compare.
     *
     * @return a negative integer, zero, or a positive integer as the first
     * Tutor is less than, equal to, or greater than the second Tutor.
     */
    public static int compareTutorNames(Tutor lhsTutor, Tutor rhsTutor) {
        // Names are normalized on both sides before comparing. The first name decides, and the
        // last name only breaks ties. Example: "Ann Zed" sorts before "Bob Adams".
        String lhsFirstName = StringUtils.normalize(lhsTutor.getFirstName());
        String lhsLastName = StringUtils.normalize(lhsTutor.getLastName());
        String rhsFirstName = StringUtils.normalize(rhsTutor.getFirstName());
        String rhsLastName = StringUtils.normalize(rhsTutor.getLastName());

        int compareResult = lhsFirstName.compareTo(rhsFirstName);
        if (0 != compareResult) {
            return compareResult;
        }

        return lhsLastName.compareTo(rhsLastName);
    }

    /**
     * Finds the first primary TutorAddress from the provided TutorMe object.
     *
     * @return Null if no TutorAddress found.
     */
    public static TutorAddress findPrimaryAddress(TutorMe me) {
        // A null me or an empty address list gives null. Entries whose Address is null are
        // skipped, and the first primary entry in list order wins.
        if (me == null || me.getTutorAddresss().isEmpty()) {
            return null;
        }

        for (TutorAddress tutorAddress : me.getTutorAddresss()) {
            if (tutorAddress.getAddress() != null && tutorAddress.getAddress().getIsPrimary())  {
                return tutorAddress;
            }
        }

        return null;
    }

    /**
     * Finds the first TutorAddress that is not primary from the provided TutorMe object.
     *
     * @return Null if no such TutorAddress found.
     */
    public static TutorAddress findSecondaryAddress(TutorMe me) {
        if (me == null || me.getTutorAddresss().isEmpty()) {
            return null;
        }

        for (TutorAddress tutorAddress : me.getTutorAddresss()) {
            if (tutorAddress.getAddress() != null && !tutorAddress.getAddress().getIsPrimary()) {
                return tutorAddress;
            }
        }

        return null;
    }

    /**
     * Collects a list of copied phone numbers from the provided TutorMe object.
     *
     * @param me Holds tutor's phone numbers
     *
     * @return Null when no phone numbers found.
     */
    public static List<Phone> collectPhones(TutorMe me) {
        // me must not be null here, unlike the other lookups. No phones gives null rather than an
        // empty list.
        if (me.getTutorPhones() == null || me.getTutorPhones().isEmpty()) {
            return null;
        }

        // Each entry goes through copyPhone, so every TutorPhone must hold a non-null Phone.
        return CollectionUtils.map(me.getTutorPhones(), item -> copyPhone(item));
    }

    /**
     * Returns the first valid TutorAddress.
     */
    public static TutorAddress findValidAddress(TutorMe me) {
        if (me == null || me.getTutorAddresss().isEmpty()) {
            return null;
        }

        for (TutorAddress tutorAddress : me.getTutorAddresss()) {
            // Returns the first entry, in list order, that AddressFormatter accepts.
            if (AddressFormatter.isValid(tutorAddress.getAddress())) {
                return tutorAddress;
            }
        }

        return null;
    }

    /**
     * Returns true if the tutor has a pending sign doc.
     *
     * @return true if the me has a pending sign doc, false otherwise
     */
    public static boolean hasPendingSignDoc(TutorMe me) {
        // An empty URL counts the same as none.
        return me != null && me.getPendingSignDocUrl() != null && !me.getPendingSignDocUrl().isEmpty();
    }

    /**
     * Replaces each tutor's subject list with entries built from its subject ids. Ids with no
     * matching subject are dropped, and repeated ids produce repeated entries.
     */
    public static void attachSubjects(Repository<Subject> repo, List<Tutor> tutors) {
        // attach the subjects to the tutor
        // first, get a list of all subjects
        List<Subject> subjects = repo.getAll();
        Logger2.debug("subject count: %d", subjects.size());

        // map it for easy look up
        Map<Long, Subject> subjectMap = new HashMap<>(subjects.size());
        for (Subject subject: subjects) {
            // If two subjects share an id, the later one wins.
            subjectMap.put(subject.getSubjectId(), subject);
        }

        for (Tutor tutor: tutors) {
            List<TutorSubject> tutorSubjects = new ArrayList<>();
            // for each subject id, create an instance of TutorSubject
            for (Long sid: tutor.getSubjectIds()) {
                if (subjectMap.containsKey(sid)) {
                    Subject subject = subjectMap.get(sid);
                    // New links get row id 0L.
                    TutorSubject tutorSubject = new TutorSubject(0L, tutor.getTutorId(), subject.getSubjectId());
                    tutorSubject.setSubject(subject);
                    tutorSubject.setTutor(tutor);

                    tutorSubjects.add(tutorSubject);
                }
            }

            tutor.setTutorSubjects(tutorSubjects);
        }
    }

    /** Only clients get trial minutes; a tutor's record has none, so a tutor is never on a trial. */
    public static boolean isOnTrial(TutorMe me) {
        return false;
    }

    public static boolean isTutorUser(User user) {
        return user != null && RoleResolver.isTutor(user.getRole());
    }

    public static Phone copyPhone(TutorPhone item) {
        return item.getPhone().copy();
    }
}
