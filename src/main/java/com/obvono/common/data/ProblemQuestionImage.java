/*
 * Holds one question image as a mutable record. It keeps the image and thumbnail path strings, a
 * display order, a status, the ids linking it to a problem and a question, and a local row id with
 * a refresh time. The ten-argument constructor, copy and syncWith all move the same set of scalar
 * fields, so a new field must be added to all three to survive copying and syncing. The Problem
 * and ProblemQuestion links are set only through their setters.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data record for one image attached to a problem question. Only fields marked Expose carry a
 * SerializedName; the rest are local bookkeeping kept outside that mapping.
 */
public class ProblemQuestionImage {

	/**
	 * These object links sit beside the id fields and are never filled by the constructor, copy or
	 * syncWith, so a copy starts with both null and a sync leaves them as they were.
	 */
	private Problem problem;
	private ProblemQuestion problemQuestion;
	/**
	 * This is a local row id, separate from the JSON id. syncWith copies it only when syncDbRowId
	 * is true.
	 */
	private long dbRowId;
	private Calendar refreshedAt;

	@Expose
	@SerializedName("id")
	private long problemQuestionImageId;

	@Expose
	@SerializedName("problem_id")
	private long problemId;

	@Expose
	@SerializedName("problem_question_id")
	private long problemQuestionId;

	@Expose
	@SerializedName("display_order")
	private long displayOrder;

	@Expose
	@SerializedName("image_path")
	private String imagePath;

	@Expose
	@SerializedName("thumbnail_path")
	private String thumbnailPath;

	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("updated_at")
	private Calendar updatedAt;

	/**
	 * Sets every scalar field but neither object link. The Calendar arguments are stored by
	 * reference and are not cloned.
	 */
	public ProblemQuestionImage(long dbRowId, Calendar refreshedAt, long problemQuestionImageId, long problemId, long problemQuestionId, long displayOrder, String imagePath, String thumbnailPath,
	                            String status, Calendar updatedAt) {
		this.dbRowId = dbRowId;
		this.refreshedAt = refreshedAt;
		this.problemQuestionImageId = problemQuestionImageId;
		this.problemId = problemId;
		this.problemQuestionId = problemQuestionId;
		this.displayOrder = displayOrder;
		this.imagePath = imagePath;
		this.thumbnailPath = thumbnailPath;
		this.status = status;
		this.updatedAt = updatedAt;
	}

	/**
	 * Leaves ids and display order at 0 and strings and Calendars null until they are set, for
	 * example by Gson, which uses a no-argument constructor when one exists.
	 */
	public ProblemQuestionImage() {
	}

	/**
	 * Makes a shallow copy that shares the same Calendar instances, so changing refreshedAt or
	 * updatedAt in place through one object shows through the other.
	 */
	public ProblemQuestionImage copy() {
		return new ProblemQuestionImage(dbRowId, refreshedAt, problemQuestionImageId, problemId, problemQuestionId, displayOrder, imagePath, thumbnailPath, status, updatedAt);
	}

	public long getDbRowId() {
		return dbRowId;
	}

	public long getDisplayOrder() {
		return displayOrder;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Problem getProblem() {
		return problem;
	}

	public long getProblemId() {
		return problemId;
	}

	public ProblemQuestion getProblemQuestion() {
		return problemQuestion;
	}

	public long getProblemQuestionId() {
		return problemQuestionId;
	}

	public long getProblemQuestionImageId() {
		return problemQuestionImageId;
	}

	public Calendar getRefreshedAt() {
		return refreshedAt;
	}

	public String getStatus() {
		return status;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public Calendar getUpdatedAt() {
		return updatedAt;
	}

	public void setDbRowId(long dbRowId) {
		this.dbRowId = dbRowId;
	}

	public void setDisplayOrder(long displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setProblem(Problem problem) {
		this.problem = problem;
	}

	public void setProblemId(long problemId) {
		this.problemId = problemId;
	}

	public void setProblemQuestion(ProblemQuestion problemQuestion) {
		this.problemQuestion = problemQuestion;
	}

	public void setProblemQuestionId(long problemQuestionId) {
		this.problemQuestionId = problemQuestionId;
	}

	public void setProblemQuestionImageId(long problemQuestionImageId) {
		this.problemQuestionImageId = problemQuestionImageId;
	}

	public void setRefreshedAt(Calendar refreshedAt) {
		this.refreshedAt = refreshedAt;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public void setUpdatedAt(Calendar updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Overwrites this record's fields with the other record's, using the same field set as copy.
	 * With syncDbRowId false, dbRowId stays: a record with row id 7 synced from one with row id 0
	 * keeps 7. The object links are untouched, and a null other throws NullPointerException on the
	 * first read.
	 */
	public void syncWith(ProblemQuestionImage other, boolean syncDbRowId) {
		if (syncDbRowId) setDbRowId(other.getDbRowId());
		setRefreshedAt(other.getRefreshedAt());
		setProblemQuestionImageId(other.getProblemQuestionImageId());
		setProblemId(other.getProblemId());
		setProblemQuestionId(other.getProblemQuestionId());
		setDisplayOrder(other.getDisplayOrder());
		setImagePath(other.getImagePath());
		setThumbnailPath(other.getThumbnailPath());
		setStatus(other.getStatus());
		setUpdatedAt(other.getUpdatedAt());
	}

}
