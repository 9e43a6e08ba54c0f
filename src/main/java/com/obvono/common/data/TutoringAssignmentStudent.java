/*
 * Holds one student of a tutoring assignment, both as a record mapped to JSON keys and as a local
 * row with its own ids. The nine-argument constructor sets every field except the
 * tutoringAssignments list. copy() passes the current values back through that constructor, and
 * syncWith() overwrites this object's fields from another instance through the setters. Neither
 * copy() nor syncWith() touches tutoringAssignments, so a copy starts with that list null and a
 * sync keeps whatever list this object already had.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder for a student on a tutoring assignment; only the fields marked Expose carry a
 * SerializedName, so those are the ones mapped to the named keys.
 */
public class TutoringAssignmentStudent {

	/**
	 * Local row id, separate from the remote id in tutoringAssignmentStudentId, and not annotated
	 * as Expose.
	 */
	private long dbRowId;
	/**
	 * Not set by the constructor, copy() or syncWith(). Only setTutoringAssignments() assigns it,
	 * so it stays null until that call.
	 */
	private List<TutoringAssignment> tutoringAssignments;
	/**
	 * Id of the owning assignment, with no Expose or SerializedName. When Gson is built to skip
	 * fields without Expose, it neither reads nor writes this value.
	 */
	private long tutoringAssignmentId;
	/**
	 * The JSON key id lands here, not in dbRowId or tutoringAssignmentId.
	 */
	@Expose
	@SerializedName("id")
	private long tutoringAssignmentStudentId;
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

	/**
	 * Leaves the ids and userId at 0 and the strings null. Gson can use it when it builds an
	 * instance from JSON.
	 */
	public TutoringAssignmentStudent() {
	}

	/**
	 * The first three arguments are all long, in the order dbRowId, tutoringAssignmentId,
	 * tutoringAssignmentStudentId. Swapping two of them still compiles, so callers must keep this
	 * order.
	 */
	public TutoringAssignmentStudent(long dbRowId, long tutoringAssignmentId,
			long tutoringAssignmentStudentId, String firstName, String lastName,
			String displayName, long userId, String uuid, String tzName) {
		super();
		this.dbRowId = dbRowId;
		this.tutoringAssignmentId = tutoringAssignmentId;
		this.tutoringAssignmentStudentId = tutoringAssignmentStudentId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.displayName = displayName;
		this.userId = userId;
		this.uuid = uuid;
		this.tzName = tzName;
	}

	/**
	 * Strings are shared, which is harmless because they are immutable. tutoringAssignments is not
	 * passed on, so the new object's list is null.
	 */
	public TutoringAssignmentStudent copy(){
		return new TutoringAssignmentStudent(this.dbRowId,
				this.tutoringAssignmentId,
				this.tutoringAssignmentStudentId,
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

	public long getTutoringAssignmentStudentId() {
		return tutoringAssignmentStudentId;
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

	public void setTutoringAssignmentStudentId(long tutoringAssignmentStudentId) {
		this.tutoringAssignmentStudentId = tutoringAssignmentStudentId;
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
	 * Copies every field except tutoringAssignments from other, and copies dbRowId only when
	 * isDbRowIdSynced is true. Passing false keeps this object's local row id while taking the
	 * remote values. other must be non-null: with either flag value, the first getter call on it
	 * throws NullPointerException.
	 */
	public void syncWith(TutoringAssignmentStudent other, boolean isDbRowIdSynced) {
		if (isDbRowIdSynced) {
			this.setDbRowId(other.getDbRowId());
		}
		this.setTutoringAssignmentId(other.getTutoringAssignmentId());
		this.setTutoringAssignmentStudentId(other.getTutoringAssignmentStudentId());
		this.setFirstName(other.getFirstName());
		this.setLastName(other.getLastName());
		this.setDisplayName(other.getDisplayName());
		this.setUserId(other.getUserId());
		this.setUuid(other.getUuid());
		this.setTzName(other.getTzName());
	}
}
