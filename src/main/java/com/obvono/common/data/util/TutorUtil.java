/*
 * Formats tutor names and orders a tutor's subjects for two screens. Both subject methods start
 * from getSubjects, which copies each TutorSubject's subject into a new list, and then sort it.
 * The list screen orders by sort column, then display name, and can lift one chosen subject to the
 * front. The profile screen orders by display name alone.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.Subject;
import com.obvono.common.data.Tutor;
import com.obvono.common.data.TutorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.NameUtil;

public class TutorUtil
{
    private TutorUtil()
    {
    }

    /**
     * Sorts ascending by sort column and breaks ties with String.compareTo on display names, which
     * must be non-null. For example, (0, "Zoology") comes before (1, "Art"), which comes before
     * (1, "Math").
     */
    private static final Comparator<Subject> orderBySortColAndDisplayName = (Subject subj1, Subject subj2) ->
    {
        if (subj1.getSortCol() < subj2.getSortCol())
        {
            return -1;
        }
        else if (subj1.getSortCol() > subj2.getSortCol())
        {
            return 1;
        }
        return subj1.getDisplayName().compareTo(subj2.getDisplayName());
    };
    private static final Comparator<Subject> orderByDisplayName = (Subject subj1, Subject subj2) -> subj1.getDisplayName().compareTo(subj2.getDisplayName());

    /**
     * Scans the list in order and returns the first subject with the given id, or null when none
     * has it.
     */
    private static Subject findSubjectSubjectList(long subjectId, List<Subject> subjList)
    {
        Subject result = null;
        Iterator<Subject> iter = subjList.iterator();

        while (iter.hasNext())
        {
            Subject subj = iter.next();
            if (subj.getSubjectId() == subjectId)
            {
                result = subj;
                break;
            }
        }

        return result;
    }

    public static String getDisplayName(Tutor tutor)
    {
        return (tutor == null ? "" : NameUtil.displayName(tutor.getDisplayName(), tutor.getFirstName(), tutor.getLastName()));
    }

    public static String getFullName(Tutor tutor)
    {
        return (tutor == null ? "" : NameUtil.fullName(tutor.getFirstName(), tutor.getLastName()));
    }

    /**
     * The tutor and each TutorSubject entry must be non-null; a null subject list yields an empty
     * list.
     */
    private static List<Subject> getSubjects(Tutor tutor)
    {
        List<Subject> result = new ArrayList<>();
        if (tutor.getTutorSubjects() != null)
        {
            for (TutorSubject ts : tutor.getTutorSubjects())
            {
                result.add(ts.getSubject());
            }
        }
        return result;
    }

    public static List<Subject> getSubjectsForTutorListScreen(Tutor tutor, Long desiredSubjectId)
    {
        List<Subject> result = getSubjects(tutor);

        if (desiredSubjectId != null)
        {
            // move the selected subject to the top of the list
            List<Subject> subjList = CollectionUtils.filter(result, (Subject subj, int idx) -> subj.getSubjectId() != desiredSubjectId);
            // Looks the subject up in the unfiltered list, because the filtered list no longer
            // holds it. When the tutor lacks that subject, this is null and only the sorted
            // remainder is returned.
            Subject desiredSubj = findSubjectSubjectList(desiredSubjectId, result);
            // Sorting before the insert keeps the chosen subject at index 0 whatever its sort
            // column. For example, subjects 3 (sort 0), 5 (sort 1) and 7 (sort 2) with
            // desiredSubjectId 7 give 7, 3, 5.
            Collections.sort(subjList, orderBySortColAndDisplayName);
            if (desiredSubj != null)
            {
                subjList.add(0, desiredSubj);
            }
            result = subjList;
        }
        else
        {
            // no preferred sub ID avail.
            // use the overall subject sort col/display name for sorting. Sort the result COPY list.
            Collections.sort(result, orderBySortColAndDisplayName);
        }

        return result;
    }

    public static List<Subject> getSubjectsForTutorProfileScreen(Tutor tutor)
    {
        List<Subject> result = getSubjects(tutor);
        // sort for display: just by display name. Sort the result COPY list.
        Collections.sort(result, orderByDisplayName);
        return result;
    }

}
