/*
 * Holds one subject of a tutoring assignment. The id, name and display name are mapped to JSON
 * keys, while the local row id and the owning assignment id sit outside that mapping. copy()
 * rebuilds an instance through the five-argument constructor, and syncWith() overwrites fields
 * from another instance. Neither carries the tutoringAssignment reference.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringAssignmentSubject {

	private long dbRowId;

	/**
	 * Back reference set only by setTutoringAssignment(). The constructor, copy() and syncWith()
	 * leave it alone, so a copy has it null.
	 */
	private TutoringAssignment tutoringAssignment;

	private long tutoringAssignmentId;

	@Expose
	@SerializedName("id")
	private long tutoringAssignmentSubjectId;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("display_name")
	private String displayName;

	public TutoringAssignmentSubject(){

	}

	/**
	 * Argument order is dbRowId, tutoringAssignmentId, then tutoringAssignmentSubjectId. All three
	 * are long, so a swap compiles without error.
	 */
	public TutoringAssignmentSubject(long dbRowId, long tutoringAssignmentId,
			long tutoringAssignmentSubjectId, String name, String displayName) {
		this.dbRowId = dbRowId;
		this.tutoringAssignmentId = tutoringAssignmentId;
		this.tutoringAssignmentSubjectId = tutoringAssignmentSubjectId;
		this.name = name;
		this.displayName = displayName;
	}

	public TutoringAssignmentSubject copy(){
		return new TutoringAssignmentSubject(this.dbRowId,
				this.tutoringAssignmentId,
				this.tutoringAssignmentSubjectId,
				this.name,
				this.displayName);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getName() {
		return name;
	}

	public TutoringAssignment getTutoringAssignment() {
		return tutoringAssignment;
	}

	public long getTutoringAssignmentId() {
		return tutoringAssignmentId;
	}

	public long getTutoringAssignmentSubjectId() {
		return tutoringAssignmentSubjectId;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTutoringAssignment(TutoringAssignment tutoringAssignment) {
		this.tutoringAssignment = tutoringAssignment;
	}

	public void setTutoringAssignmentId(long tutoringAssignmentId) {
		this.tutoringAssignmentId = tutoringAssignmentId;
	}

	public void setTutoringAssignmentSubjectId(long tutoringAssignmentSubjectId) {
		this.tutoringAssignmentSubjectId = tutoringAssignmentSubjectId;
	}

	/**
	 * dbRowId is taken from other only when isDbRowIdSynced is true. The other four values are
	 * always overwritten, so a null name in other replaces a non-null one here.
	 */
	public void syncWith(TutoringAssignmentSubject other, boolean isDbRowIdSynced) {
		if (isDbRowIdSynced) {
			this.setDbRowId(other.getDbRowId());
		}
		this.setTutoringAssignmentId(other.getTutoringAssignmentId());
		this.setTutoringAssignmentSubjectId(other.getTutoringAssignmentSubjectId());
		this.setName(other.getName());
		this.setDisplayName(other.getDisplayName());
	}

}
