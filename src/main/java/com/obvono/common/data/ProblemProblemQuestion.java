/*
 * ProblemProblemQuestion pairs one problem id with one question id and adds the link's own id, a
 * display order and per-link statistics. When Gson parses it, the full ProblemQuestion is embedded
 * as well. As in Problem, the constructor, copy() and syncWith() cover the same ten scalar fields
 * in the same order. The resolved problem and question objects are attached separately with
 * setters.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemProblemQuestion {

    private long dbRowId;
    private Calendar refreshedAt;

    @Expose @SerializedName("id")
    private long problemProblemQuestionId;

    /**
     * problemId and problemQuestionId are plain numbers and are never checked against the attached
     * problem or problemQuestion objects. If they are set separately, the ids and the objects can
     * disagree.
     */
    @Expose @SerializedName("problem_id")
    private long problemId;

    @Expose @SerializedName("problem_question_id")
    private long problemQuestionId;

    @Expose @SerializedName("display_order")
    private long displayOrder;

    /**
     * A double, unlike the long statistics beside it, so fractional values from JSON are kept; no
     * range is checked.
     */
    @Expose @SerializedName("percent_correct")
    private double percentCorrect;

    @Expose @SerializedName("avg_time")
    private long avgTime;

    @Expose @SerializedName("status")
    private String status;

    @Expose @SerializedName("updated_at")
    private Calendar updatedAt;


    /**
     * Resolved parents are not carried by copy() or syncWith(); the problem stays null until set,
     * the question comes with a problem read from the backend.
     */
    private Problem problem;
    @Expose @SerializedName("problem_question")
    private ProblemQuestion problemQuestion;


    /**
     * Stores its ten arguments unchecked. The order must stay in step with copy(), where two of
     * the adjacent long arguments would still compile if swapped.
     */
    public ProblemProblemQuestion(long dbRowId, Calendar refreshedAt, long problemProblemQuestionId,
                                  long problemId, long problemQuestionId, long displayOrder,
                                  double percentCorrect, long avgTime, String status,
                                  Calendar updatedAt) {

        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.problemProblemQuestionId = problemProblemQuestionId;
        this.problemId = problemId;
        this.problemQuestionId = problemQuestionId;
        this.displayOrder = displayOrder;
        this.percentCorrect = percentCorrect;
        this.avgTime = avgTime;
        this.status = status;
        this.updatedAt = updatedAt;
    }


    /**
     * Makes a shallow copy of the scalar fields that shares the Calendar instances and leaves
     * problem and problemQuestion null.
     */
    public ProblemProblemQuestion copy() {
        return new ProblemProblemQuestion(
            dbRowId,
            refreshedAt,
            problemProblemQuestionId,
            problemId,
            problemQuestionId,
            displayOrder,
            percentCorrect,
            avgTime,
            status,
            updatedAt
        );
    }


    public long getAvgTime() {
        return avgTime;
    }


    public long getDbRowId() {
        return dbRowId;
    }


    public long getDisplayOrder() {
        return displayOrder;
    }


    public double getPercentCorrect() {
        return percentCorrect;
    }


    public Problem getProblem() {
        return problem;
    }


    public long getProblemId() {
        return problemId;
    }


    public long getProblemProblemQuestionId() {
        return problemProblemQuestionId;
    }


    public ProblemQuestion getProblemQuestion() {
        return problemQuestion;
    }


    public long getProblemQuestionId() {
        return problemQuestionId;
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


    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }


    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }


    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }


    public void setPercentCorrect(double percentCorrect) {
        this.percentCorrect = percentCorrect;
    }


    public void setProblem(Problem problem) {
        this.problem = problem;
    }


    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }


    public void setProblemProblemQuestionId(long problemProblemQuestionId) {
        this.problemProblemQuestionId = problemProblemQuestionId;
    }


    public void setProblemQuestion(ProblemQuestion problemQuestion) {
        this.problemQuestion = problemQuestion;
    }


    public void setProblemQuestionId(long problemQuestionId) {
        this.problemQuestionId = problemQuestionId;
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
     * Copies every scalar field from ppq but not the attached problem or question, so the attached
     * problemQuestion is kept even when problemQuestionId takes a new value. dbRowId is copied
     * only when withDbRowId is true, and a null ppq throws NullPointerException.
     */
    public void syncWith(ProblemProblemQuestion ppq, boolean withDbRowId) {

        if (withDbRowId)
            this.setDbRowId(ppq.getDbRowId());

        this.setRefreshedAt(ppq.getRefreshedAt());
        this.setProblemProblemQuestionId(ppq.getProblemProblemQuestionId());
        this.setProblemId(ppq.getProblemId());
        this.setProblemQuestionId(ppq.getProblemQuestionId());
        this.setDisplayOrder(ppq.getDisplayOrder());
        this.setPercentCorrect(ppq.getPercentCorrect());
        this.setAvgTime(ppq.getAvgTime());
        this.setStatus(ppq.getStatus());
        this.setUpdatedAt(ppq.getUpdatedAt());
    }


    /**
     * No-argument constructor for Gson, which leaves all fields at their defaults until parsing
     * sets them.
     */
    public ProblemProblemQuestion() { }




}
