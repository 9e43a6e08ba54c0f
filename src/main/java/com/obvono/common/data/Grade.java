/*
 * Holds a grade with a server id and a name that Gson maps from JSON. It also holds a local
 * database row id and a tutor-student list, neither of which carries Gson annotations. copy and
 * syncWith work only on the three scalar fields, so neither one copies or overwrites the list.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grade {

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long gradeId;

    @SerializedName("name")
    @Expose
    private String name;

    private List<TutorStudent> tutorStudents;

    public Grade(long dbRowId, long gradeId, String name) {
        this.dbRowId = dbRowId;
        this.gradeId = gradeId;
        this.name = name;
    }

    /**
     * The new object gets no tutorStudents list, so its getter returns null.
     */
    public Grade copy() {
        return new Grade(dbRowId, gradeId, name);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getName() {
        return name;
    }

    public List<TutorStudent> getTutorStudents() {
        return tutorStudents;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTutorStudents(List<TutorStudent> tutorStudents) {
        this.tutorStudents = tutorStudents;
    }

    /**
     * Throws NullPointerException for a null grade and leaves tutorStudents as it was.
     */
    public void syncWith(Grade grade, boolean setDataId) {
        // Copy the local row id too only when requested.
        if (setDataId) {
            setDbRowId(grade.getDbRowId());
        }

        // Update all the base table fields.
        setGradeId(grade.getGradeId());
        setName(grade.getName());
    }
}
