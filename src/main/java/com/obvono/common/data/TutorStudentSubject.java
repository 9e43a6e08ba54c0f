/*
 * Holds one subject entry for a tutor-student record. The subject's id, name and display name map
 * to the JSON keys id, name and display_name, while dbRowId and tutorStudentId have no @Expose or
 * JSON name and are set by callers. The constructor, copy and syncWith all move the same five
 * values, so a TutorStudent attached through its setter stays outside copies and syncs.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorStudentSubject {

    private TutorStudent tutorStudent;

    private long dbRowId;

    private long tutorStudentId;

    /**
     * Read from the key id rather than a name matching the field; if the key is missing from the
     * input, the value stays 0.
     */
    @Expose
    @SerializedName("id")
    private long tutorStudentSubjectId;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("name")
    private String name;

    public TutorStudentSubject(long dbRowId, long tutorStudentId, long tutorStudentSubjectId, String displayName, String name) {
        this.dbRowId = dbRowId;
        this.tutorStudentId = tutorStudentId;
        this.tutorStudentSubjectId = tutorStudentSubjectId;
        this.displayName = displayName;
        this.name = name;
    }

    /**
     * Copies the five values into a new instance; the two Strings are shared, which has no effect
     * because Strings are immutable, but tutorStudent is left null in the copy.
     */
    public TutorStudentSubject copy() {
        return new TutorStudentSubject(dbRowId, tutorStudentId, tutorStudentSubjectId, displayName, name);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public TutorStudent getTutorStudent() {
        return tutorStudent;
    }

    public long getTutorStudentId() {
        return tutorStudentId;
    }

    public long getTutorStudentSubjectId() {
        return tutorStudentSubjectId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTutorStudent(TutorStudent tutorStudent) {
        this.tutorStudent = tutorStudent;
    }

    public void setTutorStudentId(long tutorStudentId) {
        this.tutorStudentId = tutorStudentId;
    }

    public void setTutorStudentSubjectId(long tutorStudentSubjectId) {
        this.tutorStudentSubjectId = tutorStudentSubjectId;
    }

    /**
     * Takes every value except tutorStudent from the other instance, and dbRowId only when
     * setDbRowId is true; a null argument throws NullPointerException.
     */
    public void syncWith(TutorStudentSubject tutorStudentSubject, boolean setDbRowId) {
        if (setDbRowId) {
            setDbRowId(tutorStudentSubject.getDbRowId());
        }
        setTutorStudentId(tutorStudentSubject.getTutorStudentId());
        setTutorStudentSubjectId(tutorStudentSubject.getTutorStudentSubjectId());
        setDisplayName(tutorStudentSubject.getDisplayName());
        setName(tutorStudentSubject.getName());
    }

    /**
     * Gson can use this no-argument constructor when building instances from JSON; every field
     * then starts at null or 0 until its key is read.
     */
    public TutorStudentSubject() { }
}
