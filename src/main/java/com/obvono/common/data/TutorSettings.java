/*
 * Tutor preference record. Gson maps the JSON keys "preferred_language", "transportation_method",
 * "other_languages", "interests", "distance_will_travel", "wants_more_students", "send_sms" and
 * "gender" onto it. Beside the nested language and transport objects, it keeps preferredLanguageId
 * and transportationMethodId as plain ids, and nothing here keeps an id and its object in step.
 * copy() and syncWith() handle only the nine scalar fields passed to the full constructor. The
 * nested objects, the other-languages list and the TutorMe link must be set through their own
 * setters.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorSettings
{

	/**
	 * Nested object set only by Gson or setPreferredLanguage. preferredLanguageId is not derived
	 * from it here.
	 */
	@Expose
	@SerializedName("preferred_language")
	private PreferredLanguage preferredLanguage;

	/**
	 * The JSON key "transportation_method" lands in a field named transportationMode. Its id
	 * counterpart is transportationMethodId, which has no tag.
	 */
	@Expose
	@SerializedName("transportation_method")
	private TransportationMode transportationMode;

	private TutorMe tutorMe;

	/**
	 * The list is stored and returned by reference, so the caller and this object share it. copy()
	 * leaves the new object's list null.
	 */
	@Expose
	@SerializedName("other_languages")
	private List<TutorSettingsOtherLanguage> tutorSettingsOtherLanguages;

	private long dbRowId;

	private long tutorId;

	private long preferredLanguageId;

	@Expose
	@SerializedName("interests")
	private String interests;

	/**
	 * Plain int with no unit or bound enforced here. It is 0 when absent from the JSON or when the
	 * no-arg constructor is used.
	 */
	@Expose
	@SerializedName("distance_will_travel")
	private int distanceWillTravel;

	/**
	 * Untagged id field. Parsing the "transportation_method" object does not set it.
	 */
	private long transportationMethodId;

	@Expose
	@SerializedName("wants_more_students")
	private boolean wantsMoreStudents;

	@Expose
	@SerializedName("send_sms")
	private boolean sendSms;

	@Expose
	@SerializedName("gender")
	private String gender;

	/**
	 * Takes the nine scalar fields in declaration order, and copy() passes them in that same
	 * order. The object-valued fields stay null.
	 */
	public TutorSettings(long dbRowId,
	                     long tutorId,
	                     long preferredLanguageId,
	                     String interests,
	                     int distanceWillTravel,
	                     long transportationMethodId,
	                     boolean wantsMoreStudents,
	                     boolean sendSms,
	                     String gender)
	{
		this.dbRowId = dbRowId;
		this.tutorId = tutorId;
		this.preferredLanguageId = preferredLanguageId;
		this.interests = interests;
		this.distanceWillTravel = distanceWillTravel;
		this.transportationMethodId = transportationMethodId;
		this.wantsMoreStudents = wantsMoreStudents;
		this.sendSms = sendSms;
		this.gender = gender;
	}

	/**
	 * The result has null preferredLanguage, transportationMode, tutorSettingsOtherLanguages and
	 * tutorMe, because the constructor accepts none of them.
	 */
	public TutorSettings copy()
	{
		return new TutorSettings(dbRowId,
		                         tutorId,
		                         preferredLanguageId,
		                         interests,
		                         distanceWillTravel,
		                         transportationMethodId,
		                         wantsMoreStudents,
		                         sendSms,
		                         gender);
	}

	public long getDbRowId()
	{
		return dbRowId;
	}

	public int getDistanceWillTravel()
	{
		return distanceWillTravel;
	}

	public String getGender()
	{
		return gender;
	}

	public String getInterests()
	{
		return interests;
	}

	public PreferredLanguage getPreferredLanguage()
	{
		return preferredLanguage;
	}

	public long getPreferredLanguageId()
	{
		return preferredLanguageId;
	}

	public boolean getSendSms()
	{
		return sendSms;
	}

	public long getTransportationMethodId()
	{
		return transportationMethodId;
	}

	public TransportationMode getTransportationMode()
	{
		return transportationMode;
	}

	public long getTutorId()
	{
		return tutorId;
	}

	public TutorMe getTutorMe()
	{
		return tutorMe;
	}

	public List<TutorSettingsOtherLanguage> getTutorSettingsOtherLanguages()
	{
		return tutorSettingsOtherLanguages;
	}

	public boolean getWantsMoreStudents()
	{
		return wantsMoreStudents;
	}

	public void setDbRowId(long dbRowId)
	{
		this.dbRowId = dbRowId;
	}

	public void setDistanceWillTravel(int distanceWillTravel)
	{
		this.distanceWillTravel = distanceWillTravel;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public void setInterests(String interests)
	{
		this.interests = interests;
	}

	public void setPreferredLanguage(PreferredLanguage preferredLanguage)
	{
		this.preferredLanguage = preferredLanguage;
	}

	public void setPreferredLanguageId(long preferredLanguageId)
	{
		this.preferredLanguageId = preferredLanguageId;
	}

	public void setSendSms(boolean sendSms)
	{
		this.sendSms = sendSms;
	}

	public void setTransportationMethodId(long transportationMethodId)
	{
		this.transportationMethodId = transportationMethodId;
	}

	public void setTransportationMode(TransportationMode transportationMode)
	{
		this.transportationMode = transportationMode;
	}

	public void setTutorId(long tutorId)
	{
		this.tutorId = tutorId;
	}

	public void setTutorMe(TutorMe tutorMe)
	{
		this.tutorMe = tutorMe;
	}

	public void setTutorSettingsOtherLanguages(List<TutorSettingsOtherLanguage> tutorSettingsOtherLanguages)
	{
		this.tutorSettingsOtherLanguages = tutorSettingsOtherLanguages;
	}

	public void setWantsMoreStudents(boolean wantsMoreStudents)
	{
		this.wantsMoreStudents = wantsMoreStudents;
	}

	/**
	 * Overwrites the eight non-row scalar fields and copies the row id only when dbSync is true.
	 * Nested objects and the list are not replaced. After a sync that changes preferredLanguageId,
	 * for example from 3 to 5, getPreferredLanguage() still returns whatever was set for 3 until
	 * setPreferredLanguage is called.
	 */
	public void syncWith(TutorSettings tutorSettings, boolean dbSync)
	{
		if (dbSync)
			setDbRowId(tutorSettings.getDbRowId());

		setTutorId(tutorSettings.getTutorId());
		setPreferredLanguageId(tutorSettings.getPreferredLanguageId());
		setInterests(tutorSettings.getInterests());
		setDistanceWillTravel(tutorSettings.getDistanceWillTravel());
		setTransportationMethodId(tutorSettings.getTransportationMethodId());
		setWantsMoreStudents(tutorSettings.getWantsMoreStudents());
		setSendSms(tutorSettings.getSendSms());
		setGender(tutorSettings.getGender());
	}

	/**
	 * Leaves ids at 0, booleans false and references null, ready for reflective filling or
	 * setters.
	 */
	public TutorSettings()
	{
	}
}
