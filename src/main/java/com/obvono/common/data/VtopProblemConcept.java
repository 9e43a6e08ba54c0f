/*
 * Describes a problem concept by id, name and question count, and exposes it through KeyValueData
 * with the id as key, the name as value and the object itself as data. holdsKey and holdsValue
 * compare against that key and value, and copy and syncWith move all three fields.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopProblemConcept implements KeyValueData<Long, String, VtopProblemConcept> {
    @Expose
    @SerializedName("id")
    private long vtopProblemConceptId;

    @Expose
    @SerializedName("name")
    private String name;

    @SerializedName("question_count")
    @Expose
    private int questionCount;

    public VtopProblemConcept(long vtopProblemConceptId, String name, int questionCount) {
        this.vtopProblemConceptId = vtopProblemConceptId;
        this.name = name;
        this.questionCount = questionCount;
    }

    public VtopProblemConcept copy() {
        return new VtopProblemConcept(this.vtopProblemConceptId, this.name, this.questionCount);
    }

    public String getName() {
        return this.name;
    }

    public int getQuestionCount() {
        return this.questionCount;
    }

    @Override
    public Long getKeyValueDataKey() {
        return this.getVtopProblemConceptId();
    }

    @Override
    public String getKeyValueDataValue() {
        return this.getName();
    }

    public long getVtopProblemConceptId() {
        return this.vtopProblemConceptId;
    }

    @Override
    public boolean holdsKey(Long key) {
        // The long id is boxed before equals, so a null key gives false and a key with the same
        // number gives true.
        return this.getKeyValueDataKey().equals(key);
    }

    @Override
    public boolean holdsValue(String value) {
        // Calls equals on the name, so the name must be non-null here; a null argument simply
        // gives false.
        return this.getKeyValueDataValue().equals(value);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setVtopProblemConceptId(long vtopProblemConceptId) {
        this.vtopProblemConceptId = vtopProblemConceptId;
    }

    /**
     * doDbRowId is ignored because this class keeps no row id, so all three fields are always
     * copied from other.
     */
    public void syncWith(VtopProblemConcept other, boolean doDbRowId) {
        this.setVtopProblemConceptId(other.getVtopProblemConceptId());
        this.setName(other.getName());
        this.setQuestionCount(other.getQuestionCount());
    }

    public VtopProblemConcept() {
    }

    @Override
    public VtopProblemConcept getKeyValueData() {
        return this;
    }
}
