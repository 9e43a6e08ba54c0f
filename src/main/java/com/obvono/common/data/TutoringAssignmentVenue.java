/*
 * Holds one venue of a tutoring assignment, with the remote id and name mapped to JSON keys.
 * copy() rebuilds through the four-argument constructor, and syncWith() overwrites fields from
 * another instance. The tutoringAssignment reference is carried by neither.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder for a venue on a tutoring assignment; only the id and name are marked Expose.
 */
public class TutoringAssignmentVenue {

	/**
	 * Set only by setTutoringAssignment(); copy() and syncWith() leave it out.
	 */
	private TutoringAssignment tutoringAssignment;
	private long dbRowId;
	@Expose
	@SerializedName("id")
	private long tutoringAssignmentVenueId;
	private long tutoringAssignmentId;
	@Expose
	@SerializedName("name")
	private String name;

	public TutoringAssignmentVenue(){

	}

	/**
	 * Here the venue id comes before the assignment id, the reverse of the subject class's
	 * constructor. Both are long, so the wrong order still compiles.
	 */
	public TutoringAssignmentVenue(long dbRowId, long tutoringAssignmentVenueId,
			long tutoringAssignmentId, String name) {
		super();
		this.dbRowId = dbRowId;
		this.tutoringAssignmentVenueId = tutoringAssignmentVenueId;
		this.tutoringAssignmentId = tutoringAssignmentId;
		this.name = name;
	}

	public TutoringAssignmentVenue copy(){
		return new TutoringAssignmentVenue(this.dbRowId,
				this.tutoringAssignmentVenueId,
				this.tutoringAssignmentId,
				this.name);
	}
	public long getDbRowId() {
		return dbRowId;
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

	public long getTutoringAssignmentVenueId() {
		return tutoringAssignmentVenueId;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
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

	public void setTutoringAssignmentVenueId(long tutoringAssignmentVenueId) {
		this.tutoringAssignmentVenueId = tutoringAssignmentVenueId;
	}

	/**
	 * dbRowId is copied only when isDbRowIdSynced is true. The venue id, assignment id and name
	 * are always overwritten from other, which must be non-null.
	 */
	public void syncWith(TutoringAssignmentVenue other, boolean isDbRowIdSynced) {
		if (isDbRowIdSynced) {
			this.setDbRowId(other.getDbRowId());
		}
		this.setTutoringAssignmentVenueId(other.getTutoringAssignmentVenueId());
		this.setTutoringAssignmentId(other.getTutoringAssignmentId());
		this.setName(other.getName());
	}
}
