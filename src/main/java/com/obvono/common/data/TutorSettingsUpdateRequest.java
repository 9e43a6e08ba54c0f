/*
 * Carries the values a caller submits to change a tutor's settings: the preferred language id,
 * interests, the wants-more-students and SMS flags, gender, and the ids of other languages. It has
 * no distance, transportation or row-id fields, unlike TutorSettings. isValidGender is the only
 * check the class offers. No other field is validated.
 */
package com.obvono.common.data;

public class TutorSettingsUpdateRequest
{
	private long preferredLanguageId;
	private String interests;
	private boolean wantsMoreStudents;
	private boolean sendSms;
	private String gender;
	/**
	 * Stored and returned as the same array reference. A null or empty array is accepted without a
	 * check.
	 */
	private long[] otherLanguageIds;

	public TutorSettingsUpdateRequest()
	{
	}

	public TutorSettingsUpdateRequest(long preferredLanguageId,
	                                  String interests,
	                                  boolean wantsMoreStudents,
	                                  boolean sendSms,
	                                  String gender,
	                                  long[] otherLanguageIds)
	{
		this.preferredLanguageId = preferredLanguageId;
		this.interests = interests;
		this.wantsMoreStudents = wantsMoreStudents;
		this.sendSms = sendSms;
		this.gender = gender;
		this.otherLanguageIds = otherLanguageIds;
	}

	public String getGender()
	{
		return gender;
	}

	public String getInterests()
	{
		return interests;
	}

	public long[] getOtherLanguageIds()
	{
		return otherLanguageIds;
	}

	public long getPreferredLanguageId()
	{
		return preferredLanguageId;
	}

	public boolean getWantsMoreStudents()
	{
		return wantsMoreStudents;
	}

	/**
	 * Case-sensitive exact match: "male" and "female" pass, while "Male", " male" and null return
	 * false.
	 */
	public boolean isValidGender()
	{
		return (gender != null && (gender.equals("male") || gender.equals("female")));
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public void setInterests(String interests)
	{
		this.interests = interests;
	}

	public void setOtherLanguageIds(long[] otherLanguageIds)
	{
		this.otherLanguageIds = otherLanguageIds;
	}

	public void setPreferredLanguageId(long preferredLanguageId)
	{
		this.preferredLanguageId = preferredLanguageId;
	}

	public void setSendSms(boolean sendSms)
	{
		this.sendSms = sendSms;
	}

	public void setWantsMoreStudents(boolean wantsMoreStudents)
	{
		this.wantsMoreStudents = wantsMoreStudents;
	}

	/**
	 * Returns the flag that setSendSms stores. No getSendSms exists, so this is its only reader.
	 */
	public boolean shouldSendSms()
	{
		return sendSms;
	}
}
