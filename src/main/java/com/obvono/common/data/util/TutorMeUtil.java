/*
 * Builds a TutorMe's display name from its display, first and last names, or returns an empty
 * string when it is null.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutorMe;

import unnamed.NameUtil;

public class TutorMeUtil
{

	public static String getDisplayName(TutorMe tutorMe)
	{
		return (tutorMe == null ? "" : NameUtil.displayName(tutorMe.getDisplayName(), tutorMe.getFirstName(), tutorMe.getLastName()));
	}
}
