/*
 * Holds one named numeric score with its id and update time, plus a local row key, a tutor id and
 * an optional linked Tutor. copy() and syncWith() move every scalar value, tutorId included,
 * between instances but never the linked Tutor, which only setTutor() sets.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A named score for a tutor. tutorId and tutor have no SerializedName, so they are not read from the
 * serialized data and must be set locally.
 */
public class Score implements Serializable {
    private long dbRowId;
    @Expose
    @SerializedName("id")
    private long scoreId;
    private long tutorId;
    @Expose
    @SerializedName("score")
    private double score;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("updated_at")
    private Calendar updatedAt;
    private Tutor tutor;

    /**
     * Takes the fields in declaration order and leaves tutor null.
     */
    public Score(long dbRowId, long scoreId, long tutorId, double score, String name, Calendar updatedAt) {
        this.dbRowId = dbRowId;
        this.scoreId = scoreId;
        this.tutorId = tutorId;
        this.score = score;
        this.name = name;
        this.updatedAt = updatedAt;
    }

    public Score() { }

    /**
     * Returns a new Score with the same scalar values and a null tutor; the updatedAt Calendar is
     * shared, so mutating it through one instance changes both.
     */
    public Score copy() {
        return new Score(dbRowId, scoreId, tutorId, score, name, updatedAt);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public long getScoreId() {
        return scoreId;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public long getTutorId() {
        return tutorId;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setScoreId(long scoreId) {
        this.scoreId = scoreId;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Updates this instance in place; with includeDbRowId false, an instance stored as row 4 keeps
     * 4 while taking the other five values from o.
     */
    public void syncWith(Score o, boolean includeDbRowId) {
        if(includeDbRowId) {
            setDbRowId(o.getDbRowId());
        }
        setScoreId(o.getScoreId());
        setTutorId(o.getTutorId());
        setScore(o.getScore());
        setName(o.getName());
        setUpdatedAt(o.getUpdatedAt());
    }
}
