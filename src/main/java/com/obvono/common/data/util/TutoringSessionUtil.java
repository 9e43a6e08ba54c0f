/*
 * Builds the student and tutor display names stored on a tutoring session. Each passes that
 * party's display name and name, with null as the third argument, to NameUtil.displayName. A null
 * session gives an empty string.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutoringSession;

import unnamed.NameUtil;

public class TutoringSessionUtil
{

	public static String getDisplayNameStudent(TutoringSession tutoringSession)
	{
		return (tutoringSession == null ? "" : NameUtil.displayName(tutoringSession.getStudentDisplayName(), tutoringSession.getStudentName(), null));
	}

	public static String getDisplayNameTutor(TutoringSession tutoringSession)
	{
		return (tutoringSession == null ? "" : NameUtil.displayName(tutoringSession.getTutorDisplayName(), tutoringSession.getTutorName(), null));
	}
}
