/*
 * Holds one named period record for a tutor, with a creation time and a total amount, as a
 * Gson-mapped object; dbRowId and tutorMe carry no JSON key. The constructor, copy() and
 * syncWith() move the six stored values, and tutorMe is set only through its setter.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorPeriod {

    public TutorPeriod() {
    }

    /**
     * Back-reference that the constructors, copy() and syncWith() leave untouched, so it is null
     * until setTutorMe() runs.
     */
    private TutorMe tutorMe;

    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long tutorPeriodId;

    @Expose
    @SerializedName("tutor_id")
    private long tutorId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Mutable Calendar kept by reference; copy() and syncWith() make the target share the same
     * instance as the source.
     */
    @Expose
    @SerializedName("created_at")
    private Calendar createdAt;

    @Expose
    @SerializedName("total_amount")
    private int totalAmount;

    public TutorPeriod(long dbRowId, long tutorPeriodId, long tutorId, String name, Calendar createdAt, int totalAmount) {
        this.dbRowId = dbRowId;
        this.tutorPeriodId = tutorPeriodId;
        this.tutorId = tutorId;
        this.name = name;
        this.createdAt = createdAt;
        this.totalAmount = totalAmount;
    }

    /**
     * Same values in a new object, but createdAt is the same Calendar instance and tutorMe is
     * null.
     */
    public TutorPeriod copy() {
        return new TutorPeriod(
            dbRowId,
            tutorPeriodId,
            tutorId,
            name,
            createdAt,
            totalAmount
        );
    }

    public Calendar getCreatedAt() {
        return this.createdAt;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public String getName() {
        return this.name;
    }

    public int getTotalAmount() {
        return this.totalAmount;
    }

    public long getTutorId() {
        return this.tutorId;
    }

    public TutorMe getTutorMe() {
        return this.tutorMe;
    }

    public long getTutorPeriodId() {
        return this.tutorPeriodId;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorMe(TutorMe tutorMe) {
        this.tutorMe = tutorMe;
    }

    public void setTutorPeriodId(long tutorPeriodId) {
        this.tutorPeriodId = tutorPeriodId;
    }

    /**
     * Updates this object in place from other, taking dbRowId only when overrideDbRowId is true. A
     * caller can thus keep its own row id, say 12, while the other five values change. tutorMe
     * stays as it was.
     */
    public void syncWith(TutorPeriod other, boolean overrideDbRowId) {
        if (overrideDbRowId) {
            setDbRowId(other.getDbRowId());
        }
        setTutorPeriodId(other.getTutorPeriodId());
        setTutorId(other.getTutorId());
        setName(other.getName());
        setCreatedAt(other.getCreatedAt());
        setTotalAmount(other.getTotalAmount());
    }
}
