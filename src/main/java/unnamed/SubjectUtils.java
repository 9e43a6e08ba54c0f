/*
 * Builds the two-level subject lists. groupByParent turns a flat list into a map from each
 * top-level subject to its children, filterOut drops unwanted children, and prune removes groups
 * left empty. All three keep input order through LinkedHashMap and return new maps. For example,
 * Math (id 1, parent 0), Algebra (parent 1) and Poetry (parent 9) give {Math: [Algebra]}.
 */
package unnamed;

import com.obvono.common.data.Subject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The subject tree as lists show it: top-level subjects (parent id 0), which head the rows of
 * their child subjects.
 */
public final class SubjectUtils {

    /** By the name shown, ignoring case. */
    public static final Comparator<Subject> compareDisplayName =
            (lhs, rhs) -> String.CASE_INSENSITIVE_ORDER.compare(StringUtils.nullToEmpty(lhs.getDisplayName()),
                    StringUtils.nullToEmpty(rhs.getDisplayName()));

    private SubjectUtils() {
    }

    /** A top-level subject, shown as a section header. */
    public static boolean isHeader(Subject subject) {
        return subject.getParentId() == 0L;
    }

    /** Each top-level subject with its children; a child whose parent is not in the list is left out. */
    public static Map<Subject, List<Subject>> groupByParent(List<Subject> subjects) {
        // Keyed by subject id so a child finds its parent in one lookup. When two headers share an
        // id, the later one wins here and children go to it.
        Map<Long, Subject> parents = new LinkedHashMap<>();
        Map<Subject, List<Subject>> groups = new LinkedHashMap<>();
        // All headers are collected before any child is placed, so a child listed ahead of its
        // parent is still grouped.
        for (Subject subject : subjects) {
            if (isHeader(subject)) {
                parents.put(subject.getSubjectId(), subject);
                groups.put(subject, new ArrayList<>());
            }
        }
        for (Subject subject : subjects) {
            Subject parent = parents.get(subject.getParentId());
            // The header test is repeated so a top-level subject never lands in a group, even when
            // a header's subject id is 0 and matches its own parent id.
            if (!isHeader(subject) && parent != null) {
                // Children keep their input order; no sorting happens here.
                groups.get(parent).add(subject);
            }
        }
        return groups;
    }

    /** The same groups without the children that match the filter. */
    public static Map<Subject, List<Subject>> filterOut(Map<Subject, List<Subject>> groups, Predicate<Subject> filter) {
        Map<Subject, List<Subject>> result = new LinkedHashMap<>();
        for (Map.Entry<Subject, List<Subject>> entry : groups.entrySet()) {
            List<Subject> kept = new ArrayList<>();
            for (Subject child : entry.getValue()) {
                if (!filter.test(child)) {
                    kept.add(child);
                }
            }
            // Headers stay even when every child is filtered out; prune drops those afterwards.
            result.put(entry.getKey(), kept);
        }
        return result;
    }

    /** The same groups without those left with no children. */
    public static Map<Subject, List<Subject>> prune(Map<Subject, List<Subject>> groups) {
        Map<Subject, List<Subject>> result = new LinkedHashMap<>();
        for (Map.Entry<Subject, List<Subject>> entry : groups.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                // The child lists are the input's own, not copies, so changing one changes both
                // maps.
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
