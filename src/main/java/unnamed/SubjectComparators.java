/*
 * Holds one shared, stateless comparator that sorts AssessableTutorSubject lists by display name
 * with case folded, so "algebra" comes before "Biology".
 */
package unnamed;

import com.obvono.common.data.AssessableTutorSubject;

import java.util.Comparator;

/**
 * Orders of the tutor's subjects in lists.
 */
public final class SubjectComparators {

    /** By the name shown, ignoring case. */
    public static final Comparator<AssessableTutorSubject> DISPLAY_COMPARATOR =
            (lhs, rhs) -> String.CASE_INSENSITIVE_ORDER.compare(lhs.getDisplayName(), rhs.getDisplayName());

    private SubjectComparators() {
    }
}
