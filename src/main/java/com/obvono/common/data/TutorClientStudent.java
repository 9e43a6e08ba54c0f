/*
 * Joins a tutor client to a tutor student by their ids as a local row, with slots for the loaded
 * TutorClient and TutorStudent objects.
 */
package com.obvono.common.data;

//
// Tutor Client Student POJO
//

public class TutorClientStudent {
  private long dbRowId;
  private long tutorClientId;
  private long tutorStudentId;
  /**
   * Set only through their setters. copy and syncWith leave them out, so a copy starts with both
   * null.
   */
  private TutorClient tutorClient;
  private TutorStudent tutorStudent;

  public TutorClientStudent(long dbRowId, long tutorClientId, long tutorStudentId) {
    this.dbRowId = dbRowId;
    this.tutorClientId = tutorClientId;
    this.tutorStudentId = tutorStudentId;
  }

  /**
   * The row key and both ids start at 0.
   */
  public TutorClientStudent() {}

  public TutorClientStudent copy() {
    return new TutorClientStudent(dbRowId, tutorClientId, tutorStudentId);
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public TutorClient getTutorClient() {
    return tutorClient;
  }

  public long getTutorClientId() {
    return tutorClientId;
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

  public void setTutorClient(TutorClient tutorClient) {
    this.tutorClient = tutorClient;
  }

  public void setTutorClientId(long tutorClientId) {
    this.tutorClientId = tutorClientId;
  }

  public void setTutorStudent(TutorStudent tutorStudent) {
    this.tutorStudent = tutorStudent;
  }

  public void setTutorStudentId(long tutorStudentId) {
    this.tutorStudentId = tutorStudentId;
  }

  /**
   * Copies both ids from student, and its dbRowId too when syncDbRowId is true. A null student
   * throws NullPointerException at the first getter.
   */
  public void syncWith(TutorClientStudent student, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(student.getDbRowId());

    setTutorClientId(student.getTutorClientId());
    setTutorStudentId(student.getTutorStudentId());
  }
}
