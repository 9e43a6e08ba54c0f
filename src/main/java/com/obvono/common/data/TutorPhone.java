/*
 * Links a tutor to a phone by ids and offers the linked Phone's value through KeyValueData, keyed
 * by the local row id. The Phone object must be attached with setPhone before getKeyValueDataValue
 * or holdsValue is called, because both read phone.getValue() directly. copy() and syncWith() move
 * only the three ids and never the Phone or TutorMe references.
 */
package com.obvono.common.data;

public class TutorPhone implements KeyValueData<Long, String, TutorPhone>
{
	/**
	 * Neither constructor, nor copy() or syncWith(), fills this field. Only setPhone does.
	 */
	private Phone phone;
	private TutorMe tutorMe;
	
	private long dbRowId;
	private long tutorId;
	private long phoneId;
	
	public TutorPhone(long dbRowId, long tutorId, long phoneId)
	{
		this.dbRowId = dbRowId;
		this.tutorId = tutorId;
		this.phoneId = phoneId;
	}
	
	public TutorPhone copy()
	{
		return new TutorPhone(dbRowId,
		                      tutorId,
		                      phoneId);
	}
	
	public long getDbRowId()
	{
		return dbRowId;
	}

	public Phone getPhone()
	{
		return phone;
	}
	
	public long getPhoneId()
	{
		return phoneId;
	}

	public long getTutorId()
	{
		return tutorId;
	}

	public TutorMe getTutorMe()
	{
		return tutorMe;
	}
	
	public void setDbRowId(long dbRowId)
	{
		this.dbRowId = dbRowId;
	}
	
	public void setPhone(Phone phone)
	{
		this.phone = phone;
	}
	
	public void setPhoneId(long phoneId)
	{
		this.phoneId = phoneId;
	}
	
	public void setTutorId(long tutorId)
	{
		this.tutorId = tutorId;
	}

	public void setTutorMe(TutorMe tutorMe)
	{
		this.tutorMe = tutorMe;
	}
	
	public void syncWith(TutorPhone tutorPhone, boolean dbSync)
	{
		if (dbSync)
			setDbRowId(tutorPhone.getDbRowId());
		
		setTutorId(tutorPhone.getTutorId());
		setPhoneId(tutorPhone.getPhoneId());
	}
	
	/**
	 * Boxes dbRowId into a Long, so holdsKey compares with Long.equals. A null argument gives
	 * false.
	 */
	@Override
	public Long getKeyValueDataKey()
	{
		return dbRowId;
	}

	@Override
	public String getKeyValueDataValue()
	{
		// Throws NullPointerException while no Phone has been set.
		return phone.getValue();
	}

	@Override
	public boolean holdsKey(Long dbRowId)
	{
		return getKeyValueDataKey().equals(dbRowId);
	}

	@Override
	public boolean holdsValue(String value)
	{
		// A null argument against a non-null phone value returns false. A null phone value makes
		// equals throw.
		return getKeyValueDataValue().equals(value);
	}

	public TutorPhone()
	{
	}

	@Override
	public TutorPhone getKeyValueData()
	{
		return this;
	}
}
