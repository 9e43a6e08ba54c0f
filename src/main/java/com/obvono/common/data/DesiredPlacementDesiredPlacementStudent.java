/*
 * Joins a desired placement to a desired placement student by their ids, and can also hold the two
 * linked objects and a list of placements. copy() and syncWith() carry only dbRowId and the two
 * ids. The object references and the list are null on a copy and untouched on a synced target.
 */
package com.obvono.common.data;

import java.util.List;

public class DesiredPlacementDesiredPlacementStudent {

    private DesiredPlacement desiredPlacement;

    private DesiredPlacementStudent desiredPlacementStudent;

    /**
     * Held alongside the single desiredPlacement reference; only its own getter and setter touch
     * it, and the getter returns the stored list itself, so changes through it affect this object.
     */
    private List<DesiredPlacement> desiredPlacements;

    private long dbRowId;

    private long desiredPlacementId;

    private long desiredPlacementStudentId;


    public DesiredPlacementDesiredPlacementStudent() {
    }

    /**
     * Sets the three ids only; both object references and the list remain null.
     */
    public DesiredPlacementDesiredPlacementStudent(long dbRowId, long desiredPlacementId, long desiredPlacementStudentId) {
        this.dbRowId = dbRowId;
        this.desiredPlacementId = desiredPlacementId;
        this.desiredPlacementStudentId = desiredPlacementStudentId;
    }

    public DesiredPlacementDesiredPlacementStudent copy() {
        return new DesiredPlacementDesiredPlacementStudent(
            dbRowId, 
            desiredPlacementId, 
            desiredPlacementStudentId
        );
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public DesiredPlacement getDesiredPlacement() {
        return this.desiredPlacement;
    }

    public long getDesiredPlacementId() {
        return this.desiredPlacementId;
    }

    public DesiredPlacementStudent getDesiredPlacementStudent() {
        return this.desiredPlacementStudent;
    }

    public long getDesiredPlacementStudentId() {
        return this.desiredPlacementStudentId;
    }

    public List<DesiredPlacement> getDesiredPlacements() {
        return this.desiredPlacements;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacement(DesiredPlacement desiredPlacement) {
        this.desiredPlacement = desiredPlacement;
    }

    public void setDesiredPlacementId(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
    }

    public void setDesiredPlacementStudent(DesiredPlacementStudent desiredPlacementStudent) {
        this.desiredPlacementStudent = desiredPlacementStudent;
    }

    public void setDesiredPlacementStudentId(long desiredPlacementStudentId) {
        this.desiredPlacementStudentId = desiredPlacementStudentId;
    }

    public void setDesiredPlacements(List<DesiredPlacement> desiredPlacements) {
        this.desiredPlacements = desiredPlacements;
    }

    /**
     * With syncDbRowId false only the placement and student ids change: a target with dbRowId 4
     * synced from one with dbRowId 9 keeps 4. A null argument throws NullPointerException.
     */
    public void syncWith(DesiredPlacementDesiredPlacementStudent desiredPlacementDesiredPlacementStudent, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementDesiredPlacementStudent.getDbRowId());
        }

        this.setDesiredPlacementId(desiredPlacementDesiredPlacementStudent.getDesiredPlacementId());
        this.setDesiredPlacementStudentId(desiredPlacementDesiredPlacementStudent.getDesiredPlacementStudentId());
    }

}
