/*
 * Builds an appointment tutor's display name from its display, first and last names, or returns an
 * empty string when the tutor is null.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutoringAppointmentTutor;

import unnamed.NameUtil;

public class TutoringAppointmentTutorUtil
{

	public static String getDisplayName(TutoringAppointmentTutor tutoringAppointmentTutor)
	{
		return tutoringAppointmentTutor == null ? "" : NameUtil.displayName(tutoringAppointmentTutor.getDisplayName(), tutoringAppointmentTutor.getFirstName(), tutoringAppointmentTutor.getLastName());
	}
}
