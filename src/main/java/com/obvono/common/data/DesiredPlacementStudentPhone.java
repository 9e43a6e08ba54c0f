/*
 * Join record that ties one desired-placement student id to one phone id, with an optional
 * resolved DesiredPlacementStudent and Phone set separately through setters. It has no Gson
 * annotations, and copy and syncWith move only the three long fields, never the resolved objects.
 */
package com.obvono.common.data;

public class DesiredPlacementStudentPhone {
    private long dbRowId;
    private long desiredPlacementStudentId;
    private long phoneId;

    public DesiredPlacementStudentPhone(long dbRowId, long desiredPlacementStudentId, long phoneId) {
        this.dbRowId = dbRowId;
        this.desiredPlacementStudentId = desiredPlacementStudentId;
        this.phoneId = phoneId;
    }

    /**
     * The copy has desiredPlacementStudent and phone null even when the original has them set.
     */
    public DesiredPlacementStudentPhone copy() {
        return new DesiredPlacementStudentPhone(this.dbRowId, this.desiredPlacementStudentId, this.phoneId);
    }

    public DesiredPlacementStudentPhone() {
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public DesiredPlacementStudent getDesiredPlacementStudent() {
        return desiredPlacementStudent;
    }

    public long getDesiredPlacementStudentId() {
        return desiredPlacementStudentId;
    }

    public Phone getPhone() {
        return phone;
    }

    public long getPhoneId() {
        return phoneId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacementStudent(DesiredPlacementStudent desiredPlacementStudent) {
        this.desiredPlacementStudent = desiredPlacementStudent;
    }

    public void setDesiredPlacementStudentId(long desiredPlacementStudentId) {
        this.desiredPlacementStudentId = desiredPlacementStudentId;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPhoneId(long phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Copies the student and phone ids, and the row id only when syncDbRowId is true; the resolved
     * objects keep their old values, so after a sync they may point at a different student or
     * phone than the new ids.
     */
    public void syncWith(DesiredPlacementStudentPhone desiredPlacementStudentPhone, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementStudentPhone.getDbRowId());
        }
        this.setDesiredPlacementStudentId(desiredPlacementStudentPhone.getDesiredPlacementStudentId());
        this.setPhoneId(desiredPlacementStudentPhone.getPhoneId());
    }

    /**
     * Not updated by setDesiredPlacementStudentId, and phone is not updated by setPhoneId; callers
     * set both sides when they need them to agree.
     */
    private DesiredPlacementStudent desiredPlacementStudent;

    private Phone phone;
}
