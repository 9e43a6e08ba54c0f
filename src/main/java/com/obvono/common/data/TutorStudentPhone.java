/*
 * Links one tutor-student record to one phone record by their ids, plus a dbRowId; the Phone and
 * TutorStudent objects are attached separately through setters. The constructor, copy and syncWith
 * deal only in the three long ids, so the attached objects never reach a copy and are never
 * overwritten by a sync.
 */
package com.obvono.common.data;

public class TutorStudentPhone {

    private Phone phone;

    private TutorStudent tutorStudent;

    private long dbRowId;

    private long tutorStudentId;

    private long phoneId;

    public TutorStudentPhone(long dbRowId, long tutorStudentId, long phoneId) {
        this.dbRowId = dbRowId;
        this.tutorStudentId = tutorStudentId;
        this.phoneId = phoneId;
    }

    /**
     * Rebuilds from the three ids alone, so the copy's phone and tutorStudent start out null.
     */
    public TutorStudentPhone copy() {
        return new TutorStudentPhone(dbRowId, tutorStudentId, phoneId);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public Phone getPhone() {
        return phone;
    }

    public long getPhoneId() {
        return phoneId;
    }

    public TutorStudent getTutorStudent() {
        return tutorStudent;
    }

    public long getTutorStudentId() {
        return tutorStudentId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPhoneId(long phoneId) {
        this.phoneId = phoneId;
    }

    public void setTutorStudent(TutorStudent tutorStudent) {
        this.tutorStudent = tutorStudent;
    }

    public void setTutorStudentId(long tutorStudentId) {
        this.tutorStudentId = tutorStudentId;
    }

    /**
     * Takes dbRowId from the other instance only when setDbRowId is true, so a caller can keep its
     * own row id while adopting the link ids; a null argument throws NullPointerException.
     */
    public void syncWith(TutorStudentPhone tutorStudentPhone, boolean setDbRowId) {
        if (setDbRowId) {
            setDbRowId(tutorStudentPhone.getDbRowId());
        }
        setTutorStudentId(tutorStudentPhone.getTutorStudentId());
        setPhoneId(tutorStudentPhone.getPhoneId());
    }

    public TutorStudentPhone() { }
}
