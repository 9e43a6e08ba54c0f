/*
 * ProblemQuestion holds one question's text, its pre- and post-question text, explanation,
 * difficulty and flashcard flag. It receives its answer list from JSON under
 * "problem_question_answers". The constructor, copy() and syncWith() cover the same eleven scalar
 * fields. The seven relation lists are attached with setters and are left alone by copying and
 * syncing. Only the answer list is annotated, so the other six stay null after parsing until a
 * setter assigns them.
 */
package com.obvono.common.data;

import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ProblemProblemQuestion.problemQuestion is annotated with this type, so Gson parses one of these
 * for each link in a problem's "problem_problem_questions" array.
 */
public class ProblemQuestion {

    private long dbRowId;
    private Calendar refreshedAt;

    /**
     * Filled from the JSON "id"; it is unrelated to dbRowId, which has no JSON key.
     */
    @Expose @SerializedName("id")
    private long problemQuestionId;

    /**
     * question, preQuestionText and postQuestionText are separate strings, and nothing here joins
     * them. Any of them is null when its key is absent from the JSON.
     */
    @Expose @SerializedName("question")
    private String question;

    @Expose @SerializedName("pre_question_text")
    private String preQuestionText;

    @Expose @SerializedName("post_question_text")
    private String postQuestionText;

    @Expose @SerializedName("explanation")
    private String explanation;

    @Expose @SerializedName("status")
    private String status;

    @Expose @SerializedName("difficulty_rating")
    private long difficultyRating;

    @Expose @SerializedName("is_flashcard_question")
    private boolean isFlashcardQuestion;

    @Expose @SerializedName("updated_at")
    private Calendar updatedAt;


    private List<ProblemProblemQuestion> problemProblemQuestions;
    /**
     * The only relation list Gson fills. Each parsed answer's own problemQuestion field stays
     * null, because that field has no annotation.
     */
    @Expose @SerializedName("problem_question_answers")
    private List<ProblemQuestionAnswer> problemQuestionAnswers;
    private List<ProblemQuestionImage> problemQuestionImages;
    private List<ProblemQuestionProblemSubject> problemQuestionProblemSubjects;
    private List<ProblemQuestionSubjectNode> problemQuestionSubjectNodes;
    private List<ProblemRespondentAnswer> problemRespondentAnswers;
    private List<SubjectNodeProblemQuestion> subjectNodeProblemQuestions;


    /**
     * Stores the eleven arguments unchecked. Five adjacent String parameters run from question to
     * status, so swapping, say, question and explanation would still compile; the order must match
     * copy().
     */
    public ProblemQuestion(long dbRowId, Calendar refreshedAt, long problemQuestionId,
                           String question, String preQuestionText, String postQuestionText,
                           String explanation, String status, long difficultyRating,
                           boolean isFlashcardQuestion, Calendar updatedAt) {

        this.dbRowId = dbRowId;
        this.refreshedAt = refreshedAt;
        this.problemQuestionId = problemQuestionId;
        this.question = question;
        this.preQuestionText = preQuestionText;
        this.postQuestionText = postQuestionText;
        this.explanation = explanation;
        this.status = status;
        this.difficultyRating = difficultyRating;
        this.isFlashcardQuestion = isFlashcardQuestion;
        this.updatedAt = updatedAt;
    }


    /**
     * Makes a shallow copy: the strings and both Calendars are shared. No relation list is carried
     * over, including the parsed answers, so the copy's getProblemQuestionAnswers() returns null.
     */
    public ProblemQuestion copy() {
        return new ProblemQuestion(
            dbRowId,
            refreshedAt,
            problemQuestionId,
            question,
            preQuestionText,
            postQuestionText,
            explanation,
            status,
            difficultyRating,
            isFlashcardQuestion,
            updatedAt
        );
    }


    public long getDbRowId() {
        return dbRowId;
    }


    public long getDifficultyRating() {
        return difficultyRating;
    }


    public String getExplanation() {
        return explanation;
    }


    public boolean getIsFlashcardQuestion() {
        return isFlashcardQuestion;
    }


    public String getPostQuestionText() {
        return postQuestionText;
    }


    public String getPreQuestionText() {
        return preQuestionText;
    }


    public List<ProblemProblemQuestion> getProblemProblemQuestions() {
        return problemProblemQuestions;
    }


    /**
     * Returns the live list from parsing or from the setter, or null when neither supplied one.
     */
    public List<ProblemQuestionAnswer> getProblemQuestionAnswers() {
        return problemQuestionAnswers;
    }


    public long getProblemQuestionId() {
        return problemQuestionId;
    }


    public List<ProblemQuestionImage> getProblemQuestionImages() {
        return problemQuestionImages;
    }


    public List<ProblemQuestionProblemSubject> getProblemQuestionProblemSubjects() {
        return problemQuestionProblemSubjects;
    }


    public List<ProblemQuestionSubjectNode> getProblemQuestionSubjectNodes() {
        return problemQuestionSubjectNodes;
    }


    public List<ProblemRespondentAnswer> getProblemRespondentAnswers() {
        return problemRespondentAnswers;
    }


    public String getQuestion() {
        return question;
    }


    public Calendar getRefreshedAt() {
        return refreshedAt;
    }


    public String getStatus() {
        return status;
    }


    public List<SubjectNodeProblemQuestion> getSubjectNodeProblemQuestions() {
        return subjectNodeProblemQuestions;
    }


    public Calendar getUpdatedAt() {
        return updatedAt;
    }


    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }


    public void setDifficultyRating(long difficultyRating) {
        this.difficultyRating = difficultyRating;
    }


    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }


    public void setIsFlashcardQuestion(boolean isFlashcardQuestion) {
        this.isFlashcardQuestion = isFlashcardQuestion;
    }


    public void setPostQuestionText(String postQuestionText) {
        this.postQuestionText = postQuestionText;
    }


    public void setPreQuestionText(String preQuestionText) {
        this.preQuestionText = preQuestionText;
    }


    public void setProblemProblemQuestions(List<ProblemProblemQuestion> problemProblemQuestions) {
        this.problemProblemQuestions = problemProblemQuestions;
    }


    public void setProblemQuestionAnswers(List<ProblemQuestionAnswer> problemQuestionAnswers) {
        this.problemQuestionAnswers = problemQuestionAnswers;
    }


    public void setProblemQuestionId(long problemQuestionId) {
        this.problemQuestionId = problemQuestionId;
    }


    public void setProblemQuestionImages(List<ProblemQuestionImage> problemQuestionImages) {
        this.problemQuestionImages = problemQuestionImages;
    }


    public void setProblemQuestionProblemSubjects(List<ProblemQuestionProblemSubject> problemQuestionProblemSubjects) {
        this.problemQuestionProblemSubjects = problemQuestionProblemSubjects;
    }


    public void setProblemQuestionSubjectNodes(List<ProblemQuestionSubjectNode> problemQuestionSubjectNodes) {
        this.problemQuestionSubjectNodes = problemQuestionSubjectNodes;
    }


    public void setProblemRespondentAnswers(List<ProblemRespondentAnswer> problemRespondentAnswers) {
        this.problemRespondentAnswers = problemRespondentAnswers;
    }


    public void setQuestion(String question) {
        this.question = question;
    }


    public void setRefreshedAt(Calendar refreshedAt) {
        this.refreshedAt = refreshedAt;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setSubjectNodeProblemQuestions(List<SubjectNodeProblemQuestion> subjectNodeProblemQuestions) {
        this.subjectNodeProblemQuestions = subjectNodeProblemQuestions;
    }


    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }



    /**
     * Overwrites the ten scalar fields besides dbRowId, which is copied only when withDbRowId is
     * true. Every relation list on this instance is kept, including its answers, even if pq
     * carries a different answer list.
     */
    public void syncWith(ProblemQuestion pq, boolean withDbRowId) {

        if (withDbRowId)
            this.setDbRowId(pq.getDbRowId());

        this.setRefreshedAt(pq.getRefreshedAt());
        this.setProblemQuestionId(pq.getProblemQuestionId());
        this.setQuestion(pq.getQuestion());
        this.setPreQuestionText(pq.getPreQuestionText());
        this.setPostQuestionText(pq.getPostQuestionText());
        this.setExplanation(pq.getExplanation());
        this.setStatus(pq.getStatus());
        this.setDifficultyRating(pq.getDifficultyRating());
        this.setIsFlashcardQuestion(pq.getIsFlashcardQuestion());
        this.setUpdatedAt(pq.getUpdatedAt());
    }


    /**
     * Gson starts from this constructor with every field at 0, false or null.
     */
    public ProblemQuestion() { }




}
