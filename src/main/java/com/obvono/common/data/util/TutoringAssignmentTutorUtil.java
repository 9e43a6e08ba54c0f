/*
 * Builds an assignment tutor's display name from its display, first and last names, or returns an
 * empty string when the tutor is null.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutoringAssignmentTutor;

import unnamed.NameUtil;

public class TutoringAssignmentTutorUtil
{

    public static String getDisplayName(TutoringAssignmentTutor tutoringAssignmentTutor)
    {
        return tutoringAssignmentTutor == null ? "" : NameUtil.displayName(tutoringAssignmentTutor.getDisplayName(), tutoringAssignmentTutor.getFirstName(), tutoringAssignmentTutor.getLastName());
    }
}
