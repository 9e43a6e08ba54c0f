/*
 * Holds one respondent's attempt at a problem. It keeps a uuid, the user and problem ids, qotd and
 * completed flags, a score, a completion time, an attempt number, a status and an update time,
 * plus a local row id and refresh time. The constructor, copy and syncWith handle only these
 * scalar fields. The answer list and the Problem link are excluded from all three and travel only
 * through their own setters and JSON.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemRespondent {

	/**
	 * This object link is never filled by the constructor, copy or syncWith.
	 */
	private Problem problem;

	/**
	 * This list is read from and written to JSON under problem_respondent_answers but is absent
	 * from the constructor, copy and syncWith. A copy therefore has a null list, and a sync keeps
	 * this record's own list. The getter returns the stored list itself, so changes made through
	 * it affect this record.
	 */
	@Expose
	@SerializedName("problem_respondent_answers")
	private List<ProblemRespondentAnswer> problemRespondentAnswers;
	/**
	 * This local row id is apart from the JSON id. syncWith sets it only when asked.
	 */
	private long dbRowId;
	private Calendar refreshedAt;

	@Expose
	@SerializedName("id")
	private long problemRespondentId;

	@Expose
	@SerializedName("uuid")
	private String uuid;

	@Expose
	@SerializedName("user_id")
	private long userId;

	@Expose
	@SerializedName("problem_id")
	private long problemId;

	@Expose
	@SerializedName("qotd")
	private boolean qotd;

	@Expose
	@SerializedName("completed")
	private boolean completed;

	@Expose
	@SerializedName("score")
	private double score;

	@Expose
	@SerializedName("completion_time")
	private long completionTime;

	@Expose
	@SerializedName("attempt_number")
	private long attemptNumber;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;

	/**
	 * Sets the thirteen scalar fields and leaves problem and problemRespondentAnswers null. The
	 * Calendars are kept by reference.
	 */
	public ProblemRespondent(long dbRowId, Calendar refreshedAt, long problemRespondentId, String uuid, long userId, long problemId, boolean qotd, boolean completed, double score,
	                         long completionTime, long attemptNumber, String status, Calendar updatedAt) {
		this.dbRowId = dbRowId;
		this.refreshedAt = refreshedAt;
		this.problemRespondentId = problemRespondentId;
		this.uuid = uuid;
		this.userId = userId;
		this.problemId = problemId;
		this.qotd = qotd;
		this.completed = completed;
		this.score = score;
		this.completionTime = completionTime;
		this.attemptNumber = attemptNumber;
		this.status = status;
		this.updatedAt = updatedAt;
	}

	/**
	 * Leaves numbers at 0, both flags false, and strings, Calendars and the list null until they
	 * are set.
	 */
	public ProblemRespondent() {
	}

	/**
	 * Makes a shallow copy that shares the Calendar instances and drops the answers and problem
	 * link, so the copy's getProblemRespondentAnswers returns null.
	 */
	public ProblemRespondent copy() {
		return new ProblemRespondent(dbRowId, refreshedAt, problemRespondentId, uuid, userId, problemId, qotd, completed, score, completionTime, attemptNumber, status, updatedAt);
	}

	public long getAttemptNumber() {
		return attemptNumber;
	}

	public boolean getCompleted() {
		return completed;
	}

	public long getCompletionTime() {
		return completionTime;
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public Problem getProblem() {
		return problem;
	}

	public long getProblemId() {
		return problemId;
	}

	public List<ProblemRespondentAnswer> getProblemRespondentAnswers() {
		return problemRespondentAnswers;
	}

	public long getProblemRespondentId() {
		return problemRespondentId;
	}

	public boolean getQotd() {
		return qotd;
	}

	public Calendar getRefreshedAt() {
		return refreshedAt;
	}

	public double getScore() {
		return score;
	}

	public String getStatus() {
		return status;
	}

	public Calendar getUpdatedAt() {
		return updatedAt;
	}

	public long getUserId() {
		return userId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAttemptNumber(long attemptNumber) {
		this.attemptNumber = attemptNumber;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setCompletionTime(long completionTime) {
		this.completionTime = completionTime;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setProblem(Problem problem) {
		this.problem = problem;
	}

	public void setProblemId(long problemId) {
		this.problemId = problemId;
	}

	public void setProblemRespondentAnswers(List<ProblemRespondentAnswer> problemRespondentAnswers) {
		this.problemRespondentAnswers = problemRespondentAnswers;
	}

	public void setProblemRespondentId(long problemRespondentId) {
		this.problemRespondentId = problemRespondentId;
	}

	public void setQotd(boolean qotd) {
		this.qotd = qotd;
	}

	public void setRefreshedAt(Calendar refreshedAt) {
		this.refreshedAt = refreshedAt;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Overwrites the scalar fields from other and keeps this record's answers and problem link.
	 * With syncDbRowId false, dbRowId is preserved: a record with row id 4 synced from one with
	 * row id 0 stays at 4. A null other throws NullPointerException.
	 */
	public void syncWith(ProblemRespondent other, boolean syncDbRowId) {
		if (syncDbRowId) setDbRowId(other.getDbRowId());
		setRefreshedAt(other.getRefreshedAt());
		setProblemRespondentId(other.getProblemRespondentId());
		setUuid(other.getUuid());
		setUserId(other.getUserId());
		setProblemId(other.getProblemId());
		setQotd(other.getQotd());
		setCompleted(other.getCompleted());
		setScore(other.getScore());
		setCompletionTime(other.getCompletionTime());
		setAttemptNumber(other.getAttemptNumber());
		setStatus(other.getStatus());
		setUpdatedAt(other.getUpdatedAt());
	}

}
