/*
 * ProblemQuestionAnswer holds one answer text for a question, whether it is correct, and its
 * status, and points back to the question through problemQuestionId. Its constructor, copy() and
 * syncWith() cover the same eight scalar fields. The question object and the respondent-answer
 * list are attached with setters only.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestionAnswer {

    private long dbRowId;
    private Calendar refreshedAt;

    @Expose @SerializedName("id")
    private long problemQuestionAnswerId;

    /**
     * Only this id is parsed. problemQuestion has no annotation and stays null, even when the
     * answer arrives nested inside a ProblemQuestion.
     */
    @Expose @SerializedName("problem_question_id")
    private long problemQuestionId;

    @Expose @SerializedName("answer")
    private String answer;

    /**
     * Each answer carries its own flag, so several answers of one question can all be true or all
     * false; nothing here checks how many are correct.
     */
    @Expose @SerializedName("correct_answer")
    private boolean correctAnswer;

    @Expose @SerializedName("status")
    private String status;

    @Expose @SerializedName("updated_at")
    private Calendar updatedAt;


    private ProblemQuestion problemQuestion;
    private List<ProblemRespondentAnswer> problemRespondentAnswers;


    /**
     * Stores the eight arguments unchecked. answer and status are both String, so their positions
     * must stay as copy() passes them.
     */
    public ProblemQuestionAnswer(long dbRowId, Calendar refreshedAt, long problemQuestionAnswerId,
                                 long problemQuestionId, String answer, boolean correctAnswer,
                                 String status, Calendar updatedAt) {

        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.problemQuestionAnswerId = problemQuestionAnswerId;
        this.problemQuestionId = problemQuestionId;
        this.answer = answer;
        this.correctAnswer = correctAnswer;
        this.status = status;
        this.updatedAt = updatedAt;
    }


    /**
     * Makes a shallow copy that shares the Calendar instances. problemQuestion and
     * problemRespondentAnswers are not carried over and read null on the copy.
     */
    public ProblemQuestionAnswer copy() {
        return new ProblemQuestionAnswer(
            dbRowId,
            refreshedAt,
            problemQuestionAnswerId,
            problemQuestionId,
            answer,
            correctAnswer,
            status,
            updatedAt
        );
    }


    public String getAnswer() {
        return answer;
    }


    public boolean getCorrectAnswer() {
        return correctAnswer;
    }


    public long getDbRowId() {
        return dbRowId;
    }


    public ProblemQuestion getProblemQuestion() {
        return problemQuestion;
    }


    public long getProblemQuestionAnswerId() {
        return problemQuestionAnswerId;
    }


    public long getProblemQuestionId() {
        return problemQuestionId;
    }


    public List<ProblemRespondentAnswer> getProblemRespondentAnswers() {
        return problemRespondentAnswers;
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


    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public void setCorrectAnswer(boolean correctAnswer) {
        this.correctAnswer = correctAnswer;
    }


    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }


    public void setProblemQuestion(ProblemQuestion problemQuestion) {
        this.problemQuestion = problemQuestion;
    }


    public void setProblemQuestionAnswerId(long problemQuestionAnswerId) {
        this.problemQuestionAnswerId = problemQuestionAnswerId;
    }


    public void setProblemQuestionId(long problemQuestionId) {
        this.problemQuestionId = problemQuestionId;
    }


    public void setProblemRespondentAnswers(List<ProblemRespondentAnswer> problemRespondentAnswers) {
        this.problemRespondentAnswers = problemRespondentAnswers;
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
     * Copies the scalar fields from pqa, and dbRowId only when withDbRowId is true. This instance
     * keeps its own problemQuestion and respondent answers. A null pqa throws
     * NullPointerException.
     */
    public void syncWith(ProblemQuestionAnswer pqa, boolean withDbRowId) {

        if (withDbRowId)
            this.setDbRowId(pqa.getDbRowId());

        this.setRefreshedAt(pqa.getRefreshedAt());
        this.setProblemQuestionAnswerId(pqa.getProblemQuestionAnswerId());
        this.setProblemQuestionId(pqa.getProblemQuestionId());
        this.setAnswer(pqa.getAnswer());
        this.setCorrectAnswer(pqa.getCorrectAnswer());
        this.setStatus(pqa.getStatus());
        this.setUpdatedAt(pqa.getUpdatedAt());
    }


    /**
     * No-argument constructor that Gson uses before setting fields reflectively.
     */
    public ProblemQuestionAnswer() { }




}
