/*
 * Places a problem question into an online session by joining the session id and the problem
 * question id. It adds per-session settings: whether the question is active, whether correct or
 * incorrect feedback and the explanation are shown, and its display order. Gson maps every scalar
 * field, but the vtopProblemQuestion object is not mapped and has to be attached through its
 * setter. copy and syncWith both move exactly the seven scalar fields, so copy drops the attached
 * problem question and syncWith leaves it unchanged.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopQuestion {
    /**
     * Id of this session-level entry, read from the JSON id and kept separate from the problem
     * question's own id.
     */
    @SerializedName("id")
    @Expose
    private long vtopQuestionId;

    @SerializedName("online_session_id")
    @Expose
    private long onlineSessionId;

    /**
     * Only the id below comes from JSON. This object stays null until setVtopProblemQuestion is
     * called, and nothing keeps it matched to vtopProblemQuestionId.
     */
    private VtopProblemQuestion vtopProblemQuestion;

    @SerializedName("problem_question_id")
    @Expose
    private long vtopProblemQuestionId;

    // whether the question is active
    @SerializedName("active")
    @Expose
    private boolean active;

    // determine if correct / incorrect feedback should be shown with this question
    @SerializedName("show_correct")
    @Expose
    private boolean showCorrect;

    // determine if explanation should be shown with this question
    @SerializedName("show_explanation")
    @Expose
    private boolean showExplanation;

    // display order in the online session
    @SerializedName("display_order")
    @Expose
    private int displayOrder;

    public VtopQuestion(
            long vtopQuestionId,
            long onlineSessionId,
            long vtopProblemQuestionId,
            boolean active,
            boolean showCorrect,
            boolean showExplanation,
            int displayOrder
    ) {
        this.vtopQuestionId = vtopQuestionId;
        this.onlineSessionId = onlineSessionId;
        this.vtopProblemQuestionId = vtopProblemQuestionId;
        this.active = active;
        this.showCorrect = showCorrect;
        this.showExplanation = showExplanation;
        this.displayOrder = displayOrder;
    }

    /**
     * The copy does not carry the vtopProblemQuestion reference, so that field starts out null.
     */
    public VtopQuestion copy() {
        return new VtopQuestion(
            this.vtopQuestionId,
            this.onlineSessionId,
            this.vtopProblemQuestionId,
            this.active,
            this.showCorrect,
            this.showExplanation,
            this.displayOrder
        );
    }

    public boolean getActive() {
        return this.active;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public long getOnlineSessionId() {
        return this.onlineSessionId;
    }

    public boolean getShowCorrect() {
        return this.showCorrect;
    }

    public boolean getShowExplanation() {
        return this.showExplanation;
    }

    public VtopProblemQuestion getVtopProblemQuestion() {
        return this.vtopProblemQuestion;
    }

    public long getVtopProblemQuestionId() {
        return this.vtopProblemQuestionId;
    }

    public long getVtopQuestionId() {
        return this.vtopQuestionId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setOnlineSessionId(long onlineSessionId) {
        this.onlineSessionId = onlineSessionId;
    }

    public void setShowCorrect(boolean showCorrect) {
        this.showCorrect = showCorrect;
    }

    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
    }

    public void setVtopProblemQuestion(VtopProblemQuestion vtopProblemQuestion) {
        this.vtopProblemQuestion = vtopProblemQuestion;
    }

    public void setVtopProblemQuestionId(long vtopProblemQuestionId) {
        this.vtopProblemQuestionId = vtopProblemQuestionId;
    }

    public void setVtopQuestionId(long vtopQuestionId) {
        this.vtopQuestionId = vtopQuestionId;
    }

    /**
     * doDbRowId is ignored because this class has no local row id. All seven scalar fields are
     * always replaced, and the problem question reference keeps whatever it held before.
     */
    public void syncWith(VtopQuestion other, boolean doDbRowId) {
        this.setVtopQuestionId(other.getVtopQuestionId());
        this.setOnlineSessionId(other.getOnlineSessionId());
        this.setVtopProblemQuestionId(other.getVtopProblemQuestionId());
        this.setActive(other.getActive());
        this.setShowCorrect(other.getShowCorrect());
        this.setShowExplanation(other.getShowExplanation());
        this.setDisplayOrder(other.getDisplayOrder());
    }

    /**
     * Leaves the ids at 0, every flag false and the reference null until setters or Gson fill
     * them.
     */
    public VtopQuestion() {
    }
}
