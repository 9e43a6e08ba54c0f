/*
 * Serializable record of one phone number belonging to a tutor, with Gson keys for its id,
 * contactable id and type, label and value. tutorId and dbRowId sit beside those JSON fields
 * without tags. copy() rebuilds an instance from all seven scalar fields. syncWith() overwrites
 * them from another instance and copies the row id only on request. The Tutor reference is
 * attached separately and is never copied.
 */
package com.obvono.common.data;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorPhoneNumber implements Serializable
{
	/**
	 * Java serialization writes this field along with the rest. If it holds a non-null Tutor that
	 * is not Serializable, writeObject throws NotSerializableException.
	 */
	private Tutor tutor;

	private long dbRowId;

	@Expose
	@SerializedName("id")
	private long tutorPhoneNumberId;

	/**
	 * Kept apart from contactableId, and nothing in this class makes the two agree.
	 */
	private long tutorId;

	@Expose
	@SerializedName("contactable_id")
	private long contactableId;

	@Expose
	@SerializedName("contactable_type")
	private String contactableType;

	@Expose
	@SerializedName("label")
	private String label;

	@Expose
	@SerializedName("value")
	private String value;

	/**
	 * Parameters follow field order, and copy() passes them positionally in the same order.
	 * Reordering them here must be matched there, or values of the same type are silently swapped.
	 */
	public TutorPhoneNumber(long dbRowId,
	                        long tutorPhoneNumberId,
	                        long tutorId,
	                        long contactableId,
	                        String contactableType,
	                        String label,
	                        String value)
	{
		this.dbRowId = dbRowId;
		this.tutorPhoneNumberId = tutorPhoneNumberId;
		this.tutorId = tutorId;
		this.contactableId = contactableId;
		this.contactableType = contactableType;
		this.label = label;
		this.value = value;
	}

	/**
	 * The new instance has a null tutor reference.
	 */
	public TutorPhoneNumber copy()
	{
		return new TutorPhoneNumber(dbRowId,
		                            tutorPhoneNumberId,
		                            tutorId,
		                            contactableId,
		                            contactableType,
		                            label,
		                            value);
	}

	public long getContactableId()
	{
		return contactableId;
	}

	public String getContactableType()
	{
		return contactableType;
	}

	public long getDbRowId()
	{
		return dbRowId;
	}

	public String getLabel()
	{
		return label;
	}

	public Tutor getTutor()
	{
		return tutor;
	}

	public long getTutorId()
	{
		return tutorId;
	}

	public long getTutorPhoneNumberId()
	{
		return tutorPhoneNumberId;
	}

	public String getValue()
	{
		return value;
	}

	public void setContactableId(long contactableId)
	{
		this.contactableId = contactableId;
	}

	public void setContactableType(String contactableType)
	{
		this.contactableType = contactableType;
	}

	public void setDbRowId(long dbRowId)
	{
		this.dbRowId = dbRowId;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setTutor(Tutor tutor)
	{
		this.tutor = tutor;
	}

	public void setTutorId(long tutorId)
	{
		this.tutorId = tutorId;
	}

	public void setTutorPhoneNumberId(long tutorPhoneNumberId)
	{
		this.tutorPhoneNumberId = tutorPhoneNumberId;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Copies six fields unconditionally, nulls included, so a sparse source blanks label or value
	 * here. dbRowId is copied only when dbSync is true. The Tutor link is untouched.
	 */
	public void syncWith(TutorPhoneNumber tutorPhoneNumber, boolean dbSync)
	{
		if (dbSync)
			setDbRowId(tutorPhoneNumber.getDbRowId());

		setTutorPhoneNumberId(tutorPhoneNumber.getTutorPhoneNumberId());
		setTutorId(tutorPhoneNumber.getTutorId());
		setContactableId(tutorPhoneNumber.getContactableId());
		setContactableType(tutorPhoneNumber.getContactableType());
		setLabel(tutorPhoneNumber.getLabel());
		setValue(tutorPhoneNumber.getValue());
	}
}
