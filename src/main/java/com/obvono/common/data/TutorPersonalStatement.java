/*
 * Holds one tutor's personal statement as a small data record. tutorId and personalStatement are
 * tagged for Gson under the JSON keys "id" and "personal_statement", while dbRowId and the TutorMe
 * link carry no tag. copy() and syncWith() move only the three scalar fields between instances.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorPersonalStatement
{
	/**
	 * Only setTutorMe assigns this field. copy() and syncWith() leave it alone, so a fresh copy
	 * starts with it null.
	 */
	private TutorMe tutorMe;
	
	private long dbRowId;
	
	@Expose
	@SerializedName("id")
	private long tutorId;
	
	@Expose
	@SerializedName("personal_statement")
	private String personalStatement;
	
	public TutorPersonalStatement(long dbRowId, long tutorId, String personalStatement)
	{
		this.dbRowId = dbRowId;
		this.tutorId = tutorId;
		this.personalStatement = personalStatement;
	}
	
	public TutorPersonalStatement copy()
	{
		return new TutorPersonalStatement(dbRowId, tutorId, personalStatement);
	}
	
	public long getDbRowId()
	{
		return dbRowId;
	}
	
	public String getPersonalStatement()
	{
		return personalStatement;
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
	
	public void setPersonalStatement(String personalStatement)
	{
		this.personalStatement = personalStatement;
	}
	
	public void setTutorId(long tutorId)
	{
		this.tutorId = tutorId;
	}

	public void setTutorMe(TutorMe tutorMe)
	{
		this.tutorMe = tutorMe;
	}

	/**
	 * Overwrites the tutor id and the statement text, including a null text. The source's row id
	 * is taken only when dbSync is true, so passing false keeps this object's own row.
	 */
	public void syncWith(TutorPersonalStatement tutorPersonalStatement, boolean dbSync)
	{
		if (dbSync)
			setDbRowId(tutorPersonalStatement.getDbRowId());
		
		setTutorId(tutorPersonalStatement.getTutorId());
		setPersonalStatement(tutorPersonalStatement.getPersonalStatement());
	}
}
