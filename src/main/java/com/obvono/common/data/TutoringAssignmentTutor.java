/*
 * Holds one tutor of a tutoring assignment, with the same shape as the student record: remote id,
 * names, user id, uuid and time zone name mapped to JSON keys, plus a local row id and an
 * assignment id. copy() sends the current values through the nine-argument constructor, and
 * syncWith() overwrites them from another instance. Neither method carries the tutoringAssignments
 * list.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAssignmentTutor {

	private long dbRowId;
	/**
	 * Assigned only by setTutoringAssignments(). The constructor, copy() and syncWith() never set
	 * it, so it is null on a fresh copy.
	 */
	private List<TutoringAssignment> tutoringAssignments;
	/**
	 * Has no Expose or SerializedName, so Gson filtering on Expose leaves it at its current value
	 * when reading or writing JSON.
	 */
	private long tutoringAssignmentId;
	@Expose
	@SerializedName("id")
	private long tutoringAssignmentTutorId;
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
	@SerializedName("user_id")
	private long userId;
	@Expose
	@SerializedName("uuid")
	private String uuid;
	@Expose
	@SerializedName("tz_name")
	private String tzName;

	public TutoringAssignmentTutor() {
	}

	/**
	 * dbRowId, tutoringAssignmentId and tutoringAssignmentTutorId are adjacent long arguments in
	 * that order. A mix-up compiles silently.
	 */
	public TutoringAssignmentTutor(long dbRowId, long tutoringAssignmentId,
			long tutoringAssignmentTutorId, String firstName, String lastName,
			String displayName, long userId, String uuid, String tzName) {
		this.dbRowId = dbRowId;
		this.tutoringAssignmentId = tutoringAssignmentId;
		this.tutoringAssignmentTutorId = tutoringAssignmentTutorId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.displayName = displayName;
		this.userId = userId;
		this.uuid = uuid;
		this.tzName = tzName;
	}

	/**
	 * Builds a new instance from the constructor fields only. tutoringAssignments is left null in
	 * the result.
	 */
	public TutoringAssignmentTutor copy(){
		return new TutoringAssignmentTutor(this.dbRowId,
				this.tutoringAssignmentId,
				this.tutoringAssignmentTutorId,
				this.firstName,
				this.lastName,
				this.displayName,
				this.userId,
				this.uuid,
				this.tzName);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public long getTutoringAssignmentId() {
		return tutoringAssignmentId;
	}

	public long getTutoringAssignmentTutorId() {
		return tutoringAssignmentTutorId;
	}

	public List<TutoringAssignment> getTutoringAssignments() {
		return tutoringAssignments;
	}

	public String getTzName() {
		return tzName;
	}

	public long getUserId() {
		return userId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setTutoringAssignmentId(long tutoringAssignmentId) {
		this.tutoringAssignmentId = tutoringAssignmentId;
	}

	public void setTutoringAssignmentTutorId(long tutoringAssignmentTutorId) {
		this.tutoringAssignmentTutorId = tutoringAssignmentTutorId;
	}

	public void setTutoringAssignments(List<TutoringAssignment> tutoringAssignments) {
		this.tutoringAssignments = tutoringAssignments;
	}

	public void setTzName(String tzName) {
		this.tzName = tzName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * With isDbRowIdSynced false, this object keeps its own dbRowId and takes the other eight
	 * values from other. With true, all nine are copied. other must be non-null.
	 */
	public void syncWith(TutoringAssignmentTutor other, boolean isDbRowIdSynced) {
		if (isDbRowIdSynced) {
			this.setDbRowId(other.getDbRowId());
		}
		this.setTutoringAssignmentId(other.getTutoringAssignmentId());
		this.setTutoringAssignmentTutorId(other.getTutoringAssignmentTutorId());
		this.setFirstName(other.getFirstName());
		this.setLastName(other.getLastName());
		this.setDisplayName(other.getDisplayName());
		this.setUserId(other.getUserId());
		this.setUuid(other.getUuid());
		this.setTzName(other.getTzName());
	}

}
