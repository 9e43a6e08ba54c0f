/*
 * Holds one link between a problem question and a subject node as a mutable record. It keeps both
 * ids, a status, an update time, and a local row id with a refresh time. The constructor, copy and
 * syncWith share one scalar field set, so adding a field means touching all three. The
 * ProblemQuestion and SubjectNode objects are attached only by their setters.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestionSubjectNode {

	/**
	 * Neither link is carried by the constructor, copy or syncWith. After copy both are null, and
	 * after syncWith they are unchanged.
	 */
	private ProblemQuestion problemQuestion;
	private SubjectNode subjectNode;
	/**
	 * This local row id is distinct from the JSON id. syncWith replaces it only when syncDbRowId
	 * is true.
	 */
	private long dbRowId;
	private Calendar refreshedAt;

	@Expose
	@SerializedName("id")
	private long problemQuestionSubjectNodeId;

	@Expose
	@SerializedName("problem_question_id")
	private long problemQuestionId;

	@Expose
	@SerializedName("subject_node_id")
	private long subjectNodeId;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;

	/**
	 * Sets the scalar fields but not the object links. The Calendar references are stored as
	 * given.
	 */
	public ProblemQuestionSubjectNode(long dbRowId, Calendar refreshedAt, long problemQuestionSubjectNodeId, long problemQuestionId, long subjectNodeId, String status, Calendar updatedAt) {
		this.dbRowId = dbRowId;
		this.refreshedAt = refreshedAt;
		this.problemQuestionSubjectNodeId = problemQuestionSubjectNodeId;
		this.problemQuestionId = problemQuestionId;
		this.subjectNodeId = subjectNodeId;
		this.status = status;
		this.updatedAt = updatedAt;
	}

	public ProblemQuestionSubjectNode() {
	}

	/**
	 * Makes a shallow copy, so refreshedAt and updatedAt are the same Calendar objects in both
	 * records.
	 */
	public ProblemQuestionSubjectNode copy() {
		return new ProblemQuestionSubjectNode(dbRowId, refreshedAt, problemQuestionSubjectNodeId, problemQuestionId, subjectNodeId, status, updatedAt);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public ProblemQuestion getProblemQuestion() {
		return problemQuestion;
	}

	public long getProblemQuestionId() {
		return problemQuestionId;
	}

	public long getProblemQuestionSubjectNodeId() {
		return problemQuestionSubjectNodeId;
	}

	public Calendar getRefreshedAt() {
		return refreshedAt;
	}

	public String getStatus() {
		return status;
	}

	public SubjectNode getSubjectNode() {
		return subjectNode;
	}

	public long getSubjectNodeId() {
		return subjectNodeId;
	}

	public Calendar getUpdatedAt() {
		return updatedAt;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setProblemQuestion(ProblemQuestion problemQuestion) {
		this.problemQuestion = problemQuestion;
	}

	public void setProblemQuestionId(long problemQuestionId) {
		this.problemQuestionId = problemQuestionId;
	}

	public void setProblemQuestionSubjectNodeId(long problemQuestionSubjectNodeId) {
		this.problemQuestionSubjectNodeId = problemQuestionSubjectNodeId;
	}

	public void setRefreshedAt(Calendar refreshedAt) {
		this.refreshedAt = refreshedAt;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubjectNode(SubjectNode subjectNode) {
		this.subjectNode = subjectNode;
	}

	public void setSubjectNodeId(long subjectNodeId) {
		this.subjectNodeId = subjectNodeId;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Pulls the scalar fields from other. With syncDbRowId false, dbRowId is kept, so row id 5
	 * synced from row id 0 remains 5. Object links are not touched, and a null other throws
	 * NullPointerException.
	 */
	public void syncWith(ProblemQuestionSubjectNode other, boolean syncDbRowId) {
		if (syncDbRowId) setDbRowId(other.getDbRowId());
		setRefreshedAt(other.getRefreshedAt());
		setProblemQuestionSubjectNodeId(other.getProblemQuestionSubjectNodeId());
		setProblemQuestionId(other.getProblemQuestionId());
		setSubjectNodeId(other.getSubjectNodeId());
		setStatus(other.getStatus());
		setUpdatedAt(other.getUpdatedAt());
	}

}
