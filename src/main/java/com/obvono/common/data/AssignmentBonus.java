/*
 * Read-only value Gson fills for one subject's bonus; it has no setters.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bonus on one subject of a tutoring assignment: the distance surcharge, in cents, a session in
 * that subject may add.
 */
public class AssignmentBonus {

    @Expose
    @SerializedName("subject_id")
    private long subjectId;

    /**
     * Held as whole cents; AssignmentBonusUtil divides by 100 for display, so 5 shows as "0.05".
     */
    @Expose
    @SerializedName("distance_surcharge")
    private int distanceSurcharge;

    public long getSubjectId() { return subjectId; }
    public int getDistanceSurcharge() { return distanceSurcharge; }
}
