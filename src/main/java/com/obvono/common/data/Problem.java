/*
 * Problem is a mutable record that Gson fills from JSON through the @SerializedName keys. It also
 * has two fields, dbRowId and refreshedAt, that carry no annotation. The constructor takes the
 * fifteen scalar fields in one fixed order, and copy() and syncWith() both walk that same set. A
 * field added to the class therefore has to be added in all three places, or it silently drops out
 * of copies and syncs. The relation fields are attached through plain setters, and neither copy
 * path touches them.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Problem {

    /**
     * Has no JSON key of its own, so an instance parsed from JSON keeps the default 0 unless the
     * constructor or setDbRowId assigns it; syncWith copies it only when asked to.
     */
    private long dbRowId;
    private Calendar refreshedAt;

    /**
     * The JSON "id" lands here rather than in dbRowId, so the two identifiers are independent and
     * can hold different values for the same problem.
     */
    @Expose @SerializedName("id")
    private long problemId;

    @Expose @SerializedName("problem_subject_id")
    private long problemSubjectId;

    @Expose @SerializedName("short_name")
    private String shortName;

    @Expose @SerializedName("display_name")
    private String displayName;

    @Expose @SerializedName("problem_set_type")
    private long problemSetType;

    @Expose @SerializedName("subject_node_id")
    private long subjectNodeId;

    @Expose @SerializedName("sequence_number")
    private long sequenceNumber;

    @Expose @SerializedName("avg_time")
    private long avgTime;

    @Expose @SerializedName("difficulty_rating")
    private long difficultyRating;

    /**
     * Gson reads fields directly and takes the key from the annotation, so the accessor names
     * getIsFlashcardStack and setIsFlashcardStack play no part in parsing.
     */
    @Expose @SerializedName("is_flashcard_stack")
    private boolean isFlashcardStack;

    @Expose @SerializedName("created_by")
    private long createdBy;

    @Expose @SerializedName("status")
    private String status;

    /**
     * Calendar is mutable and is stored by reference: the constructor, copy and syncWith all keep
     * the caller's instance. Calling set on it through one Problem therefore changes every Problem
     * that holds it.
     */
    @Expose @SerializedName("updated_at")
    private Calendar updatedAt;


    /**
     * Relation lists and the subject are never set by the constructor, copy or syncWith, so they
     * stay null until their setters are called; only the questions come with the problem read from the backend.
     */
    @Expose @SerializedName("problem_problem_questions")
    private List<ProblemProblemQuestion> problemProblemQuestions;
    private List<ProblemQuestionImage> problemQuestionImages;
    private List<ProblemRespondentAnswer> problemRespondentAnswers;
    private List<ProblemRespondent> problemRespondents;
    private ProblemSubject problemSubject;


    /**
     * Arguments are stored as given with no checks, so null strings or Calendars are kept. The
     * parameter order must match copy(), where two of the many adjacent long parameters would
     * still compile if swapped.
     */
    public Problem(long dbRowId, Calendar refreshedAt, long problemId,
                   long problemSubjectId, String shortName, String displayName,
                   long problemSetType, long subjectNodeId, long sequenceNumber,
                   long avgTime, long difficultyRating, boolean isFlashcardStack,
                   long createdBy, String status, Calendar updatedAt) {

        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.problemId = problemId;
        this.problemSubjectId = problemSubjectId;
        this.shortName = shortName;
        this.displayName = displayName;
        this.problemSetType = problemSetType;
        this.subjectNodeId = subjectNodeId;
        this.sequenceNumber = sequenceNumber;
        this.avgTime = avgTime;
        this.difficultyRating = difficultyRating;
        this.isFlashcardStack = isFlashcardStack;
        this.createdBy = createdBy;
        this.status = status;
        this.updatedAt = updatedAt;
    }


    /**
     * Builds a new Problem from the fifteen scalar fields. Strings and Calendars are passed by
     * reference, so the copy is shallow and only the primitive fields are independent of this
     * instance.
     */
    public Problem copy() {
        return new Problem(
            dbRowId,
            refreshedAt,
            problemId,
            problemSubjectId,
            shortName,
            displayName,
            problemSetType,
            subjectNodeId,
            sequenceNumber,
            avgTime,
            difficultyRating,
            isFlashcardStack,
            createdBy,
            status,
            updatedAt
        );
    }


    public long getAvgTime() {
        return avgTime;
    }


    public long getCreatedBy() {
        return createdBy;
    }


    public long getDbRowId() {
        return dbRowId;
    }


    public long getDifficultyRating() {
        return difficultyRating;
    }


    public String getDisplayName() {
        return displayName;
    }


    public boolean getIsFlashcardStack() {
        return isFlashcardStack;
    }


    public long getProblemId() {
        return problemId;
    }


    /**
     * Returns the live list, or null when the JSON had no "problem_problem_questions" key and no
     * setter was called; a caller that changes the list changes this Problem.
     */
    public List<ProblemProblemQuestion> getProblemProblemQuestions() {
        return problemProblemQuestions;
    }


    public List<ProblemQuestionImage> getProblemQuestionImages() {
        return problemQuestionImages;
    }


    public List<ProblemRespondentAnswer> getProblemRespondentAnswers() {
        return problemRespondentAnswers;
    }


    public List<ProblemRespondent> getProblemRespondents() {
        return problemRespondents;
    }


    public long getProblemSetType() {
        return problemSetType;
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


    public long getSequenceNumber() {
        return sequenceNumber;
    }


    public String getShortName() {
        return shortName;
    }


    public String getStatus() {
        return status;
    }


    public long getSubjectNodeId() {
        return subjectNodeId;
    }


    public Calendar getUpdatedAt() {
        return updatedAt;
    }


    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }


    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }


    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }


    public void setDifficultyRating(long difficultyRating) {
        this.difficultyRating = difficultyRating;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setIsFlashcardStack(boolean isFlashcardStack) {
        this.isFlashcardStack = isFlashcardStack;
    }


    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }


    public void setProblemProblemQuestions(List<ProblemProblemQuestion> problemProblemQuestions) {
        this.problemProblemQuestions = problemProblemQuestions;
    }


    public void setProblemQuestionImages(List<ProblemQuestionImage> problemQuestionImages) {
        this.problemQuestionImages = problemQuestionImages;
    }


    public void setProblemRespondentAnswers(List<ProblemRespondentAnswer> problemRespondentAnswers) {
        this.problemRespondentAnswers = problemRespondentAnswers;
    }


    public void setProblemRespondents(List<ProblemRespondent> problemRespondents) {
        this.problemRespondents = problemRespondents;
    }


    public void setProblemSetType(long problemSetType) {
        this.problemSetType = problemSetType;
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


    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }


    public void setShortName(String shortName) {
        this.shortName = shortName;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setSubjectNodeId(long subjectNodeId) {
        this.subjectNodeId = subjectNodeId;
    }


    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }



    /**
     * Overwrites this instance's scalar fields with those of problem and leaves the relation lists
     * and subject as they were. With withDbRowId false the local dbRowId survives: if this object
     * holds 42 and a freshly parsed problem holds 0, the result still holds 42. A null problem
     * throws NullPointerException on the first getter used.
     */
    public void syncWith(Problem problem, boolean withDbRowId) {

        if (withDbRowId)
            this.setDbRowId(problem.getDbRowId());

        this.setRefreshedAt(problem.getRefreshedAt());
        this.setProblemId(problem.getProblemId());
        this.setProblemSubjectId(problem.getProblemSubjectId());
        this.setShortName(problem.getShortName());
        this.setDisplayName(problem.getDisplayName());
        this.setProblemSetType(problem.getProblemSetType());
        this.setSubjectNodeId(problem.getSubjectNodeId());
        this.setSequenceNumber(problem.getSequenceNumber());
        this.setAvgTime(problem.getAvgTime());
        this.setDifficultyRating(problem.getDifficultyRating());
        this.setIsFlashcardStack(problem.getIsFlashcardStack());
        this.setCreatedBy(problem.getCreatedBy());
        this.setStatus(problem.getStatus());
        this.setUpdatedAt(problem.getUpdatedAt());
    }


    /**
     * Gson creates the object through this no-argument constructor and then sets fields
     * reflectively; until then every field is 0, false or null.
     */
    public Problem() { }




}
