/*
 * Names a problem subject by id and text and offers it as KeyValueData, with the id as key, the
 * subject text as value and the object itself as data.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopProblemSubject implements KeyValueData<Long,String, VtopProblemSubject> {
    @SerializedName("id")
    @Expose
    private long vtopProblemSubjectId;

    @SerializedName("subject")
    @Expose
    private String subject;

    public VtopProblemSubject(long vtopProblemSubjectId, String subject) {
        this.vtopProblemSubjectId = vtopProblemSubjectId;
        this.subject = subject;
    }

    public VtopProblemSubject copy() {
        return new VtopProblemSubject(this.vtopProblemSubjectId, this.subject);
    }

    public String getSubject() {
        return this.subject;
    }

    @Override
    public Long getKeyValueDataKey() {
        return this.getVtopProblemSubjectId();
    }

    @Override
    public String getKeyValueDataValue() {
        return this.getSubject();
    }

    @Override
    public boolean holdsKey(Long key) {
        // Boxing the long id means a null key returns false, while a key with the same numeric
        // value returns true.
        return this.getKeyValueDataKey().equals(key);
    }

    @Override
    public boolean holdsValue(String value) {
        // Needs a non-null subject, because equals is called on it; a null argument returns false.
        return this.getKeyValueDataValue().equals(value);
    }

    public long getVtopProblemSubjectId() {
        return this.vtopProblemSubjectId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setVtopProblemSubjectId(long vtopProblemSubjectId) {
        this.vtopProblemSubjectId = vtopProblemSubjectId;
    }

    /**
     * Both fields are always copied; doDbRowId is ignored because this class has no row id.
     */
    public void syncWith(VtopProblemSubject other, boolean doDbRowId) {
        this.setVtopProblemSubjectId(other.getVtopProblemSubjectId());
        this.setSubject(other.getSubject());
    }

    public VtopProblemSubject() {
    }

    @Override
    public VtopProblemSubject getKeyValueData(){
        return this;
    }
}
