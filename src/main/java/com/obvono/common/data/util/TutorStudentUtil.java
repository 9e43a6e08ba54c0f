/*
 * Builds a tutor student's display name from its display, first and last names, or returns an
 * empty string for a null student.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutorStudent;

import unnamed.NameUtil;

public class TutorStudentUtil
{

	public static String getDisplayName(TutorStudent tutorStudent)
	{
		return (tutorStudent == null ? "" : NameUtil.displayName(tutorStudent.getDisplayName(), tutorStudent.getFirstName(), tutorStudent.getLastName()));
	}
}
