/*
 * Formats an assignment student's name, either the display name or the full name, and can append
 * the short name of the student's time zone through a format string the caller supplies. No method
 * checks for null, so the student must be non-null.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutoringAssignmentStudent;

import java.util.TimeZone;

import unnamed.NameUtil;

public class TutoringAssignmentStudentUtil
{

	public static String getDisplayName(TutoringAssignmentStudent tutoringAssignmentStudent)
	{
		return (NameUtil.displayName(tutoringAssignmentStudent.getDisplayName(), tutoringAssignmentStudent.getFirstName(), tutoringAssignmentStudent.getLastName()));
	}

	public static String getDisplayNameOrFullName(TutoringAssignmentStudent tutoringAssignmentStudent, boolean showDisplayOnly)
	{
		if (showDisplayOnly)
		{
			return getDisplayName(tutoringAssignmentStudent);
		}
		else
		{
			return NameUtil.fullName(tutoringAssignmentStudent.getFirstName(), tutoringAssignmentStudent.getLastName());
		}
	}

	public static String getDisplayNameOrFullNameWithTimezone(TutoringAssignmentStudent tutoringAssignmentStudent, boolean showDisplayOnly, String appendTimeZone)
	{
		String name = getDisplayNameOrFullName(tutoringAssignmentStudent, showDisplayOnly);

		if (NameUtil.isEmpty(tutoringAssignmentStudent.getTzName()))
		{
			return name;
		}
		else
		{
			TimeZone tz = TimeZone.getTimeZone(tutoringAssignmentStudent.getTzName());
			// The format gets the name, then the zone's short standard-time name; an unrecognised
			// zone id yields GMT's name.
			return String.format(appendTimeZone, name, tz.getDisplayName(false, TimeZone.SHORT));
		}
	}
}
