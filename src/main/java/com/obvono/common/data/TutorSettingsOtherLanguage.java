/*
 * Join record tying one extra language to a tutor's settings through ids: the settings id, the
 * tutor id and the language id, plus a local row id. It carries no Gson annotations. The
 * PreferredLanguage and TutorSettings objects are attached by setters only. copy() and syncWith()
 * move just the four ids.
 */
package com.obvono.common.data;

public class TutorSettingsOtherLanguage
{
	/**
	 * Set only by setPreferredLanguage and independent of preferredLanguageId.
	 */
	private PreferredLanguage preferredLanguage;

	private TutorSettings tutorSettings;

	private long dbRowId;

	/**
	 * Kept separately from the tutorSettings reference. setTutorSettings does not update this id.
	 */
	private long tutorSettingsId;

	private long tutorId;

	private long preferredLanguageId;

	public TutorSettingsOtherLanguage(long dbRowId, long tutorSettingsId, long tutorId, long preferredLanguageId)
	{
		this.dbRowId = dbRowId;
		this.tutorSettingsId = tutorSettingsId;
		this.tutorId = tutorId;
		this.preferredLanguageId = preferredLanguageId;
	}

	/**
	 * The copy has null preferredLanguage and tutorSettings references.
	 */
	public TutorSettingsOtherLanguage copy()
	{
		return new TutorSettingsOtherLanguage(dbRowId, tutorSettingsId, tutorId, preferredLanguageId);
	}

	public long getDbRowId()
	{
		return dbRowId;
	}

	public PreferredLanguage getPreferredLanguage()
	{
		return preferredLanguage;
	}

	public long getPreferredLanguageId()
	{
		return preferredLanguageId;
	}

	public long getTutorId()
	{
		return tutorId;
	}

	public TutorSettings getTutorSettings()
	{
		return tutorSettings;
	}

	public long getTutorSettingsId()
	{
		return tutorSettingsId;
	}

	public void setDbRowId(long dbRowId)
	{
		this.dbRowId = dbRowId;
	}

	public void setPreferredLanguage(PreferredLanguage preferredLanguage)
	{
		this.preferredLanguage = preferredLanguage;
	}

	public void setPreferredLanguageId(long preferredLanguageId)
	{
		this.preferredLanguageId = preferredLanguageId;
	}

	public void setTutorId(long tutorId)
	{
		this.tutorId = tutorId;
	}

	public void setTutorSettings(TutorSettings tutorSettings)
	{
		this.tutorSettings = tutorSettings;
	}

	public void setTutorSettingsId(long tutorSettingsId)
	{
		this.tutorSettingsId = tutorSettingsId;
	}

	/**
	 * Copies the three link ids unconditionally and the row id only when dbSync is true. The
	 * object references on this instance are left as they were.
	 */
	public void syncWith(TutorSettingsOtherLanguage tutorSettingsOtherLanguage, boolean dbSync)
	{
		if (dbSync)
			setDbRowId(tutorSettingsOtherLanguage.getDbRowId());

		setTutorSettingsId(tutorSettingsOtherLanguage.getTutorSettingsId());
		setTutorId(tutorSettingsOtherLanguage.getTutorId());
		setPreferredLanguageId(tutorSettingsOtherLanguage.getPreferredLanguageId());
	}

	/**
	 * All ids start at 0 and both references start null.
	 */
	public TutorSettingsOtherLanguage()
	{
	}
}
