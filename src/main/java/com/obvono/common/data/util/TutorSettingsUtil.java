/*
 * Lists the preferred language of each of a tutor's other-language settings, in the order the
 * settings hold them.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsOtherLanguage;

import java.util.List;

import unnamed.CollectionUtils;

public class TutorSettingsUtil
{

	public static List<PreferredLanguage> getOtherLanguages(TutorSettings tutorSettings)
	{

		List<PreferredLanguage> tutorSettingsOtherLanguages;
		if (tutorSettings != null && tutorSettings.getTutorSettingsOtherLanguages() != null)
		{
			// The lambda dereferences every entry, so the settings list must hold no null entries.
			tutorSettingsOtherLanguages = CollectionUtils.map(tutorSettings.getTutorSettingsOtherLanguages(), (tutorOtherLanguage) -> tutorOtherLanguage.getPreferredLanguage());
		}
		else
		{
			// The result is null, not an empty list, when the settings or their list are missing,
			// so callers must check for it.
			tutorSettingsOtherLanguages = null;
		}
		return tutorSettingsOtherLanguages;
	}

}
