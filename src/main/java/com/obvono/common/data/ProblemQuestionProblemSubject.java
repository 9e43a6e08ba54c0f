/*
 * Holds one link between a problem question and a problem subject as a mutable record. It keeps
 * both ids, a status, an update time, and a local row id with a refresh time. The seven-argument
 * constructor, copy and syncWith move the same scalar fields, so any new field belongs in all
 * three. The ProblemQuestion and ProblemSubject objects are reachable only through their setters.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestionProblemSubject {

	/**
	 * These object links are never set by the constructor, copy or syncWith. A copy has them null,
	 * and a sync keeps whatever was there.
	 */
	private ProblemQuestion problemQuestion;
	private ProblemSubject problemSubject;
	/**
	 * This local row id is independent of the JSON id. syncWith overwrites it only on request.
	 */
	private long dbRowId;
	private Calendar refreshedAt;

	@Expose
	@SerializedName("id")
	private long problemQuestionProblemSubjectId;

	@Expose
	@SerializedName("problem_question_id")
	private long problemQuestionId;

	@Expose
	@SerializedName("problem_subject_id")
	private long problemSubjectId;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;

	/**
	 * Fills the scalar fields and leaves both object links null. The Calendars are kept by
	 * reference.
	 */
	public ProblemQuestionProblemSubject(long dbRowId, Calendar refreshedAt, long problemQuestionProblemSubjectId, long problemQuestionId, long problemSubjectId, String status, Calendar updatedAt) {
		this.dbRowId = dbRowId;
		this.refreshedAt = refreshedAt;
		this.problemQuestionProblemSubjectId = problemQuestionProblemSubjectId;
		this.problemQuestionId = problemQuestionId;
		this.problemSubjectId = problemSubjectId;
		this.status = status;
		this.updatedAt = updatedAt;
	}

	public ProblemQuestionProblemSubject() {
	}

	/**
	 * Makes a shallow copy in which both Calendar fields point at the same instances as the
	 * source.
	 */
	public ProblemQuestionProblemSubject copy() {
		return new ProblemQuestionProblemSubject(dbRowId, refreshedAt, problemQuestionProblemSubjectId, problemQuestionId, problemSubjectId, status, updatedAt);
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

	public long getProblemQuestionProblemSubjectId() {
		return problemQuestionProblemSubjectId;
	}

	public ProblemSubject getProblemSubject() {
		return problemSubject;
	}

	public long getProblemSubjectId() {
		return problemSubjectId;
	}

	public Calendar getRefreshedAt() {
		return refreshedAt;
	}

	public String getStatus() {
		return status;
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

	public void setProblemQuestionProblemSubjectId(long problemQuestionProblemSubjectId) {
		this.problemQuestionProblemSubjectId = problemQuestionProblemSubjectId;
	}

	public void setProblemSubject(ProblemSubject problemSubject) {
		this.problemSubject = problemSubject;
	}

	public void setProblemSubjectId(long problemSubjectId) {
		this.problemSubjectId = problemSubjectId;
	}

	public void setRefreshedAt(Calendar refreshedAt) {
		this.refreshedAt = refreshedAt;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Copies the other record's scalar fields in. With syncDbRowId false the current dbRowId is
	 * kept, so a record with row id 3 synced from one with row id 9 still has 3 afterward. A null
	 * other throws NullPointerException.
	 */
	public void syncWith(ProblemQuestionProblemSubject other, boolean syncDbRowId) {
		if (syncDbRowId) setDbRowId(other.getDbRowId());
		setRefreshedAt(other.getRefreshedAt());
		setProblemQuestionProblemSubjectId(other.getProblemQuestionProblemSubjectId());
		setProblemQuestionId(other.getProblemQuestionId());
		setProblemSubjectId(other.getProblemSubjectId());
		setStatus(other.getStatus());
		setUpdatedAt(other.getUpdatedAt());
	}

}
