package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * A bonus on one subject of a tutoring assignment: the distance surcharge, in cents, a session in
 * that subject may add.
 */
public class AssignmentBonus {

    @Exposed
    @FieldKey("subject_id")
    private long subjectId;

    @Exposed
    @FieldKey("distance_surcharge")
    private int distanceSurcharge;

    public long getSubjectId() { return subjectId; }
    public int getDistanceSurcharge() { return distanceSurcharge; }
}
