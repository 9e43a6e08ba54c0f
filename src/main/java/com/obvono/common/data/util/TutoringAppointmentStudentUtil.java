/*
 * Formats an appointment student's name, either the display name or the full name, and can append
 * the short name of the student's time zone through a format string the caller supplies. Every
 * method returns an empty string for a null student.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutoringAppointmentStudent;

import java.util.TimeZone;

import unnamed.NameUtil;

public class TutoringAppointmentStudentUtil
{

	public static String getDisplayName(TutoringAppointmentStudent tutoringAppointmentStudent)
	{
		return (tutoringAppointmentStudent == null ? "" : NameUtil.displayName(tutoringAppointmentStudent.getDisplayName(), tutoringAppointmentStudent.getFirstName(), tutoringAppointmentStudent.getLastName()));
	}

	public static String getDisplayNameOrFullName(TutoringAppointmentStudent tutoringAppointmentStudent, boolean showDisplayOnly)
	{
		if (showDisplayOnly)
		{
			return getDisplayName(tutoringAppointmentStudent);
		}
		else
		{

			return (tutoringAppointmentStudent == null ? "" : NameUtil.fullName(tutoringAppointmentStudent.getFirstName(), tutoringAppointmentStudent.getLastName()));

		}
	}

	public static String getDisplayNameOrFullNameWithTimezone(TutoringAppointmentStudent tutoringAppointmentStudent, boolean showDisplayOnly, String appendTimeZone)
	{
		if (tutoringAppointmentStudent == null)
		{
			return "";
		}

		String name = getDisplayNameOrFullName(tutoringAppointmentStudent, showDisplayOnly);

		// Without a zone name the plain name is returned, and appendTimeZone is not used.
		if (NameUtil.isEmpty(tutoringAppointmentStudent.getTzName()))
		{
			return name;
		}
		else
		{
			TimeZone tz = TimeZone.getTimeZone(tutoringAppointmentStudent.getTzName());
			// The format receives the name first and the zone's short standard-time name second,
			// even during daylight time. An unrecognised zone id makes TimeZone.getTimeZone fall
			// back to GMT.
			return String.format(appendTimeZone, name, tz.getDisplayName(false, TimeZone.SHORT));
		}
	}
}
