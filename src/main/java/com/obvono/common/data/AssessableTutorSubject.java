/*
 * Holds one assessable subject from the server plus its local row id, and adapts it to
 * KeyValueData so a pick list can use it directly: the key is subjectId, the shown value is
 * displayName, and the record handed back is the object itself.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subject a tutor can be assessed in, with the tutor's status for it (e.g. "pending"). Shown in
 * pick lists keyed by subject id.
 */
public class AssessableTutorSubject implements KeyValueData<Long, String, AssessableTutorSubject> {

    /**
     * Not exposed to JSON; it is the local row id.
     */
    private long dbRowId;

    @Expose
    @SerializedName("subject_id")
    private long subjectId;

    @Expose
    @SerializedName("tutor_id")
    private long tutorId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    public AssessableTutorSubject() {
    }

    public AssessableTutorSubject(long dbRowId, long subjectId, long tutorId, String status, String displayName) {
        this.dbRowId = dbRowId;
        this.subjectId = subjectId;
        this.tutorId = tutorId;
        this.status = status;
        this.displayName = displayName;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getTutorId() {
        return tutorId;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public Long getKeyValueDataKey() {
        return subjectId;
    }

    @Override
    public String getKeyValueDataValue() {
        return displayName;
    }

    @Override
    public boolean holdsKey(Long key) {
        // The null check must come first: key == subjectId unboxes key, which throws on null.
        // Unboxing also compares by value, so a Long 300 from any source matches subjectId 300.
        return key != null && key == subjectId;
    }

    @Override
    public boolean holdsValue(String value) {
        // Null-safe equality: a null displayName matches only a null value, and a non-null one
        // uses equals.
        return displayName == null ? value == null : displayName.equals(value);
    }

    @Override
    public AssessableTutorSubject getKeyValueData() {
        // Returns this object, not a copy, so changes made through the chosen item change the list
        // entry too.
        return this;
    }
}
