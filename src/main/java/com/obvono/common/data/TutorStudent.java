/*
 * Student record in a tutor's roster. Gson maps the nested "address" and "grade" objects, the
 * "phone_numbers" and "subjects" lists, and a set of scalar fields onto it. dbRowId and
 * tutorClientStudents carry no Gson tag. copy() and syncWith() move the fourteen scalar fields
 * passed to the full constructor, including the id fields addressId and gradeId. The nested
 * Address, Grade and the three lists stay per instance and are set through their own setters. The
 * legal-signature Calendar is passed by reference, so a copy shares it with its source.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorStudent
{
	/**
	 * Held alongside addressId. setAddress does not change addressId, and setAddressId does not
	 * change this object.
	 */
	@Expose
	@SerializedName("address")
	private Address address;

	/**
	 * Independent of gradeId in the same way as address and addressId.
	 */
	@Expose
	@SerializedName("grade")
	private Grade grade;

	/**
	 * Untagged list set only by setTutorClientStudents. It is held by reference and not copied.
	 */
	private List<TutorClientStudent> tutorClientStudents;

	@Expose
	@SerializedName("phone_numbers")
	private List<TutorStudentPhone> tutorStudentPhones;

	@Expose
	@SerializedName("subjects")
	private List<TutorStudentSubject> tutorStudentSubjects;

	private long dbRowId;

	@Expose
	@SerializedName("id")
	private long tutorStudentId;

	@Expose
	@SerializedName("user_id")
	private long userId;

	@Expose
	@SerializedName("first_name")
	private String firstName;

	@Expose
	@SerializedName("last_name")
	private String lastName;

	@Expose
	@SerializedName("display_name")
	private String displayName;

	@Expose
	@SerializedName("email")
	private String email;

	@Expose
	@SerializedName("legal_accepted")
	private boolean legalAccepted;

	@Expose
	@SerializedName("legal_ip")
	private String legalIp;

	/**
	 * Calendar is mutable and passes by reference through the constructor, copy() and syncWith().
	 * A change made through one object's getter therefore shows in every object sharing it.
	 */
	@Expose
	@SerializedName("legal_signed_at")
	private Calendar legalSignedAt;

	@Expose
	@SerializedName("address_id")
	private long addressId;

	@Expose
	@SerializedName("grade_id")
	private long gradeId;

	@Expose
	@SerializedName("tz_name")
	private String tzName;

	/**
	 * Serialized under "is_active" and read through getIsActive rather than an is-prefixed
	 * accessor.
	 */
	@Expose
	@SerializedName("is_active")
	private boolean isActive;

	/**
	 * Fourteen parameters in field order, which copy() repeats positionally. Several adjacent ones
	 * share a type (four Strings, three longs), so swapping two compiles without error.
	 */
	public TutorStudent(long dbRowId,
	                    long tutorStudentId,
	                    long userId,
	                    String firstName,
	                    String lastName,
	                    String displayName,
	                    String email,
	                    boolean legalAccepted,
	                    String legalIp,
	                    Calendar legalSignedAt,
	                    long addressId,
	                    long gradeId,
	                    String tzName,
	                    boolean isActive)
	{
		this.dbRowId = dbRowId;
		this.tutorStudentId = tutorStudentId;
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.displayName = displayName;
		this.email = email;
		this.legalAccepted = legalAccepted;
		this.legalIp = legalIp;
		this.legalSignedAt = legalSignedAt;
		this.addressId = addressId;
		this.gradeId = gradeId;
		this.tzName = tzName;
		this.isActive = isActive;
	}

	/**
	 * Scalars are copied and legalSignedAt is shared. address, grade and all three lists come back
	 * null in the copy.
	 */
	public TutorStudent copy()
	{
		return new TutorStudent(dbRowId,
		                        tutorStudentId,
		                        userId,
		                        firstName,
		                        lastName,
		                        displayName,
		                        email,
		                        legalAccepted,
		                        legalIp,
		                        legalSignedAt,
		                        addressId,
		                        gradeId,
		                        tzName,
		                        isActive);
	}
	
	public Address getAddress()
	{
		return address;
	}

	public long getAddressId()
	{
		return addressId;
	}

	public long getDbRowId()
	{
		return dbRowId;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getEmail()
	{
		return email;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public Grade getGrade()
	{
		return grade;
	}
	
	public long getGradeId()
	{
		return gradeId;
	}

	public boolean getIsActive()
	{
		return isActive;
	}

	public String getLastName()
	{
		return lastName;
	}

	public boolean getLegalAccepted()
	{
		return legalAccepted;
	}

	public String getLegalIp()
	{
		return legalIp;
	}

	public Calendar getLegalSignedAt()
	{
		return legalSignedAt;
	}

	public List<TutorClientStudent> getTutorClientStudents()
	{
		return tutorClientStudents;
	}

	public long getTutorStudentId()
	{
		return tutorStudentId;
	}

	public List<TutorStudentPhone> getTutorStudentPhones()
	{
		return tutorStudentPhones;
	}

	public List<TutorStudentSubject> getTutorStudentSubjects()
	{
		return tutorStudentSubjects;
	}

	public String getTzName()
	{
		return tzName;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setAddress(Address address)
	{
		this.address = address;
	}

	public void setAddressId(long addressId)
	{
		this.addressId = addressId;
	}

	public void setDbRowId(long dbRowId)
	{
		this.dbRowId = dbRowId;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public void setGrade(Grade grade)
	{
		this.grade = grade;
	}
	
	public void setGradeId(long gradeId)
	{
		this.gradeId = gradeId;
	}

	public void setIsActive(boolean isActive)
	{
		this.isActive = isActive;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public void setLegalAccepted(boolean legalAccepted)
	{
		this.legalAccepted = legalAccepted;
	}

	public void setLegalIp(String legalIp)
	{
		this.legalIp = legalIp;
	}

	public void setLegalSignedAt(Calendar legalSignedAt)
	{
		this.legalSignedAt = legalSignedAt;
	}

	public void setTutorClientStudents(List<TutorClientStudent> tutorClientStudents)
	{
		this.tutorClientStudents = tutorClientStudents;
	}

	public void setTutorStudentId(long tutorStudentId)
	{
		this.tutorStudentId = tutorStudentId;
	}

	public void setTutorStudentPhones(List<TutorStudentPhone> tutorStudentPhones)
	{
		this.tutorStudentPhones = tutorStudentPhones;
	}

	public void setTutorStudentSubjects(List<TutorStudentSubject> tutorStudentSubjects)
	{
		this.tutorStudentSubjects = tutorStudentSubjects;
	}

	public void setTzName(String tzName)
	{
		this.tzName = tzName;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	/**
	 * Overwrites the thirteen non-row scalar fields, nulls included, and copies dbRowId only when
	 * dbSync is true. Nested address, grade and the lists are not touched. A synced addressId can
	 * therefore point elsewhere than getAddress() until setAddress is called.
	 */
	public void syncWith(TutorStudent tutorStudent, boolean dbSync)
	{
		if (dbSync)
			setDbRowId(tutorStudent.getDbRowId());

		setTutorStudentId(tutorStudent.getTutorStudentId());
		setUserId(tutorStudent.getUserId());
		setFirstName(tutorStudent.getFirstName());
		setLastName(tutorStudent.getLastName());
		setDisplayName(tutorStudent.getDisplayName());
		setEmail(tutorStudent.getEmail());
		setLegalAccepted(tutorStudent.getLegalAccepted());
		setLegalIp(tutorStudent.getLegalIp());
		setLegalSignedAt(tutorStudent.getLegalSignedAt());
		setAddressId(tutorStudent.getAddressId());
		setGradeId(tutorStudent.getGradeId());
		setTzName(tutorStudent.getTzName());
		setIsActive(tutorStudent.getIsActive());
	}

	/**
	 * Leaves ids at 0, flags false and all references null for reflective filling or setters.
	 */
	public TutorStudent()
	{
	}
}
