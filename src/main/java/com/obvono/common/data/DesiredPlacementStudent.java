/*
 * Holds one student record of a desired placement: scalar fields set through the twelve-argument
 * constructor or setters, plus a linked Address, Grade, phone links and DesiredPlacement list that
 * only their setters set. Both copy and syncWith move just the scalar fields, so the links on a
 * copy start null and the links on a synced target stay as they were. The dbRowId is carried apart
 * from the id field, and syncWith copies it only when asked. No method checks its arguments, so
 * null strings pass through as null.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data holder for a desired-placement student. Fields marked Expose map to the SerializedName names;
 * dbRowId, desiredPlacements and the unannotated links carry no such key.
 */
public class DesiredPlacementStudent {
    /**
     * Local row key, separate from desiredPlacementStudentId, which maps to "id"; copy always
     * carries it, while syncWith overwrites it only when syncDbRowId is true.
     */
    private long dbRowId;
    @Expose
    @SerializedName("id")
    private long desiredPlacementStudentId;
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * Kept as a plain id beside the address object declared further down: setAddress does not
     * change addressId and setAddressId does not change address, and gradeId and grade behave the
     * same way, so each pair holds whatever was last set on each side.
     */
    @Expose
    @SerializedName("address_id")
    private long addressId;
    @Expose
    @SerializedName("grade_id")
    private long gradeId;
    @Expose
    @SerializedName("school")
    private String school;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("tz_name")
    private String tzName;

    /**
     * Sets every scalar field in order; the four link fields stay null, so a freshly built object
     * has no address, grade, phones or placements until their setters run.
     */
    public DesiredPlacementStudent(long dbRowId, long desiredPlacementStudentId, long userId, String firstName,
                                   String lastName, String displayName, String email, long addressId, long gradeId,
                                   String school, String notes, String tzName) {
        this.dbRowId = dbRowId;
        this.desiredPlacementStudentId = desiredPlacementStudentId;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.email = email;
        this.addressId = addressId;
        this.gradeId = gradeId;
        this.school = school;
        this.notes = notes;
        this.tzName = tzName;
    }

    /**
     * Builds the copy through the full constructor, so strings are shared and the links come out
     * null rather than copied; for example, a student holding two phone links yields a copy whose
     * getDesiredPlacementStudentPhones() returns null.
     */
    public DesiredPlacementStudent copy() {
        return new DesiredPlacementStudent(this.dbRowId, this.desiredPlacementStudentId, this.userId, this.firstName,
                                           this.lastName, this.displayName, this.email, this.addressId, this.gradeId,
                                           this.school, this.notes, this.tzName);
    }

    /**
     * Leaves every long at 0 and every string and link null until setters fill them.
     */
    public DesiredPlacementStudent() {
    }

    public Address getAddress() {
        return address;
    }

    public long getAddressId() {
        return addressId;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getDesiredPlacementStudentId() {
        return desiredPlacementStudentId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show in this
     * object; null if the setter never ran.
     */
    public List<DesiredPlacementStudentPhone> getDesiredPlacementStudentPhones() {
        return desiredPlacementStudentPhones;
    }

    public List<DesiredPlacement> getDesiredPlacements() {
        return desiredPlacements;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Grade getGrade() {
        return grade;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNotes() {
        return notes;
    }

    public String getSchool() {
        return school;
    }

    public String getTzName() {
        return tzName;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacementStudentId(long desiredPlacementStudentId) {
        this.desiredPlacementStudentId = desiredPlacementStudentId;
    }

    public void setDesiredPlacementStudentPhones(List<DesiredPlacementStudentPhone> desiredPlacementStudentPhones) {
        this.desiredPlacementStudentPhones = desiredPlacementStudentPhones;
    }

    public void setDesiredPlacements(List<DesiredPlacement> desiredPlacements) {
        this.desiredPlacements = desiredPlacements;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setTzName(String tzName) {
        this.tzName = tzName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Overwrites the eleven scalar fields other than dbRowId from the argument and leaves address,
     * grade, phones and placements untouched; a null argument throws NullPointerException at the
     * first getter call.
     */
    public void syncWith(DesiredPlacementStudent desiredPlacementStudent, boolean syncDbRowId) {
        // With the flag false the receiver keeps its own row id: a target with dbRowId 7 synced
        // from a source with dbRowId 0 still has 7 afterwards.
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementStudent.getDbRowId());
        }
        this.setDesiredPlacementStudentId(desiredPlacementStudent.getDesiredPlacementStudentId());
        this.setUserId(desiredPlacementStudent.getUserId());
        this.setFirstName(desiredPlacementStudent.getFirstName());
        this.setLastName(desiredPlacementStudent.getLastName());
        this.setDisplayName(desiredPlacementStudent.getDisplayName());
        this.setEmail(desiredPlacementStudent.getEmail());
        this.setAddressId(desiredPlacementStudent.getAddressId());
        this.setGradeId(desiredPlacementStudent.getGradeId());
        this.setSchool(desiredPlacementStudent.getSchool());
        this.setNotes(desiredPlacementStudent.getNotes());
        this.setTzName(desiredPlacementStudent.getTzName());
    }

    /**
     * The link fields from here down are set only through their setters; neither the constructor,
     * copy nor syncWith reads or writes them.
     */
    @Expose
    @SerializedName("address")
    private Address address;
    @Expose
    @SerializedName("grade")
    private Grade grade;
    @Expose
    @SerializedName("phone_numbers")
    private List<DesiredPlacementStudentPhone> desiredPlacementStudentPhones;
    /**
     * Not marked Expose, so it has no SerializedName mapping, unlike the other links.
     */
    private List<DesiredPlacement> desiredPlacements;
}
