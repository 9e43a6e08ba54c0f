/*
 * Passes a tutor client's display name, full name and null to NameUtil.displayName; a null client
 * gives an empty string.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutorClient;

import unnamed.NameUtil;

public class TutorClientUtil
{


	public static String getDisplayName(TutorClient tutorClient)
	{
		return (tutorClient == null ? "" : NameUtil.displayName(tutorClient.getDisplayName(), tutorClient.getFullName(), null));
	}
}
