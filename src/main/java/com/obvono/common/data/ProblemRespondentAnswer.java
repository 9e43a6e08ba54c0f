/*
 * Holds one respondent's answer to a problem question as a mutable bean. It carries the answer's
 * own id, the ids it links to, whether it was correct, a completion time, a status string and
 * update flags. A deserializer or the setters fill the annotated fields, while local code sets the
 * row key, refreshedAt and the four linked objects. copy() and syncWith() move only the scalar and
 * timestamp values between instances, so the linked objects must be set again through their
 * setters after either call.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Row model for one answer given by a respondent to a problem question. Fields tagged Expose map
 * to the serialized keys named in SerializedName; dbRowId, refreshedAt and the linked objects are local
 * only.
 */
public class ProblemRespondentAnswer {
    /**
     * Local storage row key, separate from problemRespondentAnswerId; copy() always carries it,
     * but syncWith() takes it only when includeDbRowId is true.
     */
    private long dbRowId;
    /**
     * Local timestamp with no serialized key; syncWith() overwrites it every time, so syncing from
     * an object whose refreshedAt is null sets this one to null too.
     */
    private Calendar refreshedAt;
    @Expose
    @SerializedName("id")
    private long problemRespondentAnswerId;
    @Expose
    @SerializedName("problem_respondent_id")
    private long problemRespondentId;
    @Expose
    @SerializedName("problem_question_id")
    private long problemQuestionId;
    @Expose
    @SerializedName("problem_question_answer_id")
    private long problemQuestionAnswerId;
    @Expose
    @SerializedName("problem_id")
    private long problemId;
    /**
     * Primitive boolean, so a payload without this key leaves it at its default of false.
     */
    @Expose
    @SerializedName("correct_answer")
    private boolean correctAnswer;
    @Expose
    @SerializedName("completion_time")
    private long completionTime;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("updated")
    private boolean updated;
    @Expose
    @SerializedName("updated_at")
    private Calendar updatedAt;
    /**
     * Linked objects matching the id fields above, set only through their setters; the full
     * constructor and copy() leave them null, and syncWith() leaves them as they were.
     */
    private ProblemRespondent problemRespondent;
    private ProblemQuestion problemQuestion;
    private ProblemQuestionAnswer problemQuestionAnswer;
    private Problem problem;

    /**
     * Takes every scalar and timestamp field in declaration order and leaves the four linked
     * objects null; copy() passes its arguments in exactly this order, so any reordering must be
     * matched there.
     */
    public ProblemRespondentAnswer(long dbRowId, Calendar refreshedAt, long problemRespondentAnswerId, long problemRespondentId, long problemQuestionId, long problemQuestionAnswerId, long problemId, boolean correctAnswer, long completionTime, String status, boolean updated, Calendar updatedAt) {
        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.problemRespondentAnswerId = problemRespondentAnswerId;
        this.problemRespondentId = problemRespondentId;
        this.problemQuestionId = problemQuestionId;
        this.problemQuestionAnswerId = problemQuestionAnswerId;
        this.problemId = problemId;
        this.correctAnswer = correctAnswer;
        this.completionTime = completionTime;
        this.status = status;
        this.updated = updated;
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves ids at 0, flags false and every reference null, for a deserializer or the setters to
     * fill.
     */
    public ProblemRespondentAnswer() { }

    /**
     * Builds a new instance from the scalar fields only, so the result has null linked objects;
     * both Calendar references are shared, so mutating the refreshedAt or updatedAt Calendar of
     * one instance also changes the copy's.
     */
    public ProblemRespondentAnswer copy() {
        return new ProblemRespondentAnswer(dbRowId, refreshedAt, problemRespondentAnswerId, problemRespondentId, problemQuestionId, problemQuestionAnswerId, problemId, correctAnswer, completionTime, status, updated, updatedAt);
    }

    public long getCompletionTime() {
        return completionTime;
    }

    public boolean getCorrectAnswer() {
        return correctAnswer;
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

    public ProblemQuestion getProblemQuestion() {
        return problemQuestion;
    }

    public ProblemQuestionAnswer getProblemQuestionAnswer() {
        return problemQuestionAnswer;
    }

    public long getProblemQuestionAnswerId() {
        return problemQuestionAnswerId;
    }

    public long getProblemQuestionId() {
        return problemQuestionId;
    }

    public ProblemRespondent getProblemRespondent() {
        return problemRespondent;
    }

    public long getProblemRespondentAnswerId() {
        return problemRespondentAnswerId;
    }

    public long getProblemRespondentId() {
        return problemRespondentId;
    }

    public Calendar getRefreshedAt() {
        return refreshedAt;
    }

    public String getStatus() {
        return status;
    }

    public boolean getUpdated() {
        return updated;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public void setCompletionTime(long completionTime) {
        this.completionTime = completionTime;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        this.correctAnswer = correctAnswer;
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

    public void setProblemQuestion(ProblemQuestion problemQuestion) {
        this.problemQuestion = problemQuestion;
    }

    public void setProblemQuestionAnswer(ProblemQuestionAnswer problemQuestionAnswer) {
        this.problemQuestionAnswer = problemQuestionAnswer;
    }

    public void setProblemQuestionAnswerId(long problemQuestionAnswerId) {
        this.problemQuestionAnswerId = problemQuestionAnswerId;
    }

    public void setProblemQuestionId(long problemQuestionId) {
        this.problemQuestionId = problemQuestionId;
    }

    public void setProblemRespondent(ProblemRespondent problemRespondent) {
        this.problemRespondent = problemRespondent;
    }

    public void setProblemRespondentAnswerId(long problemRespondentAnswerId) {
        this.problemRespondentAnswerId = problemRespondentAnswerId;
    }

    public void setProblemRespondentId(long problemRespondentId) {
        this.problemRespondentId = problemRespondentId;
    }

    public void setRefreshedAt(Calendar refreshedAt) {
        this.refreshedAt = refreshedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Overwrites this object's scalar fields from o in place, so existing references to this
     * instance stay valid and its linked objects are kept. With includeDbRowId false the local row
     * key stays: a row stored under id 12 that syncs from an object with dbRowId 0 still reports
     * 12 afterwards.
     */
    public void syncWith(ProblemRespondentAnswer o, boolean includeDbRowId) {
        if(includeDbRowId) {
            setDbRowId(o.getDbRowId());
        }
        setRefreshedAt(o.getRefreshedAt());
        setProblemRespondentAnswerId(o.getProblemRespondentAnswerId());
        setProblemRespondentId(o.getProblemRespondentId());
        setProblemQuestionId(o.getProblemQuestionId());
        setProblemQuestionAnswerId(o.getProblemQuestionAnswerId());
        setProblemId(o.getProblemId());
        setCorrectAnswer(o.getCorrectAnswer());
        setCompletionTime(o.getCompletionTime());
        setStatus(o.getStatus());
        setUpdated(o.getUpdated());
        setUpdatedAt(o.getUpdatedAt());
    }
}
