/*
 * Represents one answer option of a problem question: its server id, the owning question's id, its
 * text, whether it is correct and its display order. It also holds a local row id and an optional
 * reference to the question object. Gson maps the server fields, while dbRowId and the question
 * reference stay local. copy and syncWith handle only the scalar values, so the question reference
 * must be set again on any copy.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// an answer option of a problem question
public class VtopProblemQuestionAnswer{

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long vtopProblemQuestionAnswerId;

    private VtopProblemQuestion vtopProblemQuestion;

    /**
     * The parent question's server id, which is the only link from an answer to its question that
     * comes through JSON.
     */
    @SerializedName("vtop_problem_question_id")
    @Expose
    private long vtopProblemQuestionId;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("correct")
    @Expose
    private boolean correct;

    /**
     * Order value for this option. The class only stores it and does no sorting, so any ordering
     * is left to callers.
     */
    @SerializedName("display_order")
    @Expose
    private int displayOrder;

    public VtopProblemQuestionAnswer(
            long dbRowId,
            long vtopProblemQuestionAnswerId,
            long vtopProblemQuestionId,
            String text,
            boolean correct,
            int displayOrder
    ) {
        this.dbRowId = dbRowId;
        this.vtopProblemQuestionAnswerId = vtopProblemQuestionAnswerId;
        this.vtopProblemQuestionId = vtopProblemQuestionId;
        this.text = text;
        this.correct = correct;
        this.displayOrder = displayOrder;
    }

    public VtopProblemQuestionAnswer copy(){
        return new VtopProblemQuestionAnswer(
                this.dbRowId,
                this.vtopProblemQuestionAnswerId,
                this.vtopProblemQuestionId,
                this.text,
                this.correct,
                this.displayOrder
        );
    }

    public boolean getCorrect(){
        return this.correct;
    }
    public long getDbRowId(){
        return this.dbRowId;
    }
    public int getDisplayOrder(){
        return this.displayOrder;
    }
    public String getText(){
        return this.text;
    }
    public VtopProblemQuestion getVtopProblemQuestion(){
        return this.vtopProblemQuestion;
    }
    public long getVtopProblemQuestionAnswerId(){
        return this.vtopProblemQuestionAnswerId;
    }
    public long getVtopProblemQuestionId(){
        return this.vtopProblemQuestionId;
    }

    public void setCorrect(boolean correct){
        this.correct = correct;
    }
    public void setDbRowId(long dbRowId){
        this.dbRowId = dbRowId;
    }
    public void setDisplayOrder(int displayOrder){
        this.displayOrder = displayOrder;
    }
    public void setText(String text){
        this.text = text;
    }
    public void setVtopProblemQuestion(VtopProblemQuestion vtopProblemQuestion){
        this.vtopProblemQuestion = vtopProblemQuestion;
    }
    public void setVtopProblemQuestionAnswerId(long vtopProblemQuestionAnswerId){
        this.vtopProblemQuestionAnswerId = vtopProblemQuestionAnswerId;
    }
    public void setVtopProblemQuestionId(long vtopProblemQuestionId){
        this.vtopProblemQuestionId = vtopProblemQuestionId;
    }

    /**
     * Copies every scalar field from other, and dbRowId only when doDbRowId is true. The question
     * reference is not touched.
     */
    public void syncWith(VtopProblemQuestionAnswer other, boolean doDbRowId) {
        if (doDbRowId) {
            this.setDbRowId(other.getDbRowId());
        }

        this.setVtopProblemQuestionAnswerId(other.getVtopProblemQuestionAnswerId());
        this.setVtopProblemQuestionId(other.getVtopProblemQuestionId());
        this.setText(other.getText());
        this.setCorrect(other.getCorrect());
        this.setDisplayOrder(other.getDisplayOrder());
    }

    public VtopProblemQuestionAnswer(){
    }

}
