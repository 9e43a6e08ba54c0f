/*
 * Holds one problem question: a local row id, the server id, the main text with optional pre and
 * post text, an explanation, a difficulty rating and its list of answer options. Gson maps every
 * field except dbRowId, including the answers array. copy and syncWith move only the scalar
 * fields, so the answer list stays with the object it was set on and must be handled separately.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopProblemQuestion {
    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long vtopProblemQuestionId;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("pre_text")
    @Expose
    private String preText;

    @SerializedName("post_text")
    @Expose
    private String postText;

    @SerializedName("explanation")
    @Expose
    private String explanation;

    @SerializedName("difficulty_rating")
    @Expose
    private long difficultyRating;

    /**
     * Filled from the JSON answers array. The getter returns the stored list itself, so changes
     * made through it affect this question.
     */
    @SerializedName("answers")
    @Expose
    private List<VtopProblemQuestionAnswer> vtopProblemQuestionAnswers;

    public VtopProblemQuestion(
            long dbRowId,
            long vtopProblemQuestionId,
            String text,
            String preText,
            String postText,
            String explanation,
            long difficultyRating
    ) {
        this.dbRowId = dbRowId;
        this.vtopProblemQuestionId = vtopProblemQuestionId;
        this.text = text;
        this.preText = preText;
        this.postText = postText;
        this.explanation = explanation;
        this.difficultyRating = difficultyRating;
    }

    /**
     * The copy has a null answer list, because the constructor takes no answers; attach them with
     * setVtopProblemQuestionAnswers if they are needed.
     */
    public VtopProblemQuestion copy() {
        return new VtopProblemQuestion(
            this.dbRowId,
            this.vtopProblemQuestionId,
            this.text,
            this.preText,
            this.postText,
            this.explanation,
            this.difficultyRating
        );
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public long getDifficultyRating() {
        return this.difficultyRating;
    }

    public String getExplanation() {
        return this.explanation;
    }

    public String getPostText() {
        return this.postText;
    }

    public String getPreText() {
        return this.preText;
    }

    public String getText() {
        return this.text;
    }

    public List<VtopProblemQuestionAnswer> getVtopProblemQuestionAnswers() {
        return this.vtopProblemQuestionAnswers;
    }

    public long getVtopProblemQuestionId() {
        return this.vtopProblemQuestionId;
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

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVtopProblemQuestionAnswers(List<VtopProblemQuestionAnswer> vtopProblemQuestionAnswers) {
        this.vtopProblemQuestionAnswers = vtopProblemQuestionAnswers;
    }

    public void setVtopProblemQuestionId(long vtopProblemQuestionId) {
        this.vtopProblemQuestionId = vtopProblemQuestionId;
    }

    /**
     * Replaces every scalar field with other's values and keeps this object's dbRowId unless
     * doDbRowId is true. The answer list is left as it was.
     */
    public void syncWith(VtopProblemQuestion other, boolean doDbRowId) {
        if (doDbRowId) {
            this.setDbRowId(other.getDbRowId());
        }

        this.setVtopProblemQuestionId(other.getVtopProblemQuestionId());
        this.setText(other.getText());
        this.setPreText(other.getPreText());
        this.setPostText(other.getPostText());
        this.setExplanation(other.getExplanation());
        this.setDifficultyRating(other.getDifficultyRating());
    }

    public VtopProblemQuestion() {
    }
}
