/*
 * Joins a tutor client to a phone by their ids as a local row, and can also hold the loaded
 * TutorClient and Phone objects.
 */
package com.obvono.common.data;

//
// Tutor Client Phone POJO
//

public class TutorClientPhone {
  private long dbRowId;
  private long tutorClientId;
  private long phoneId;
  /**
   * These loaded objects are never set by the constructor, copy or syncWith, so they stay null in
   * a copy.
   */
  private TutorClient tutorClient;
  private Phone phone;

  public TutorClientPhone(long dbRowId, long tutorClientId, long phoneId) {
    this.dbRowId = dbRowId;
    this.tutorClientId = tutorClientId;
    this.phoneId = phoneId;
  }

  public TutorClientPhone() {}

  public TutorClientPhone copy() {
    return new TutorClientPhone(dbRowId, tutorClientId, phoneId);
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

  public TutorClient getTutorClient() {
    return tutorClient;
  }

  public long getTutorClientId() {
    return tutorClientId;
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

  public void setTutorClient(TutorClient tutorClient) {
    this.tutorClient = tutorClient;
  }

  public void setTutorClientId(long tutorClientId) {
    this.tutorClientId = tutorClientId;
  }

  /**
   * Takes tutorClientId and phoneId from the other row, and its dbRowId only when syncDbRowId is
   * true. With false, this row keeps its own key: 5 stays 5 even when the other row has 9.
   */
  public void syncWith(TutorClientPhone phone, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(phone.getDbRowId());

    setTutorClientId(phone.getTutorClientId());
    setPhoneId(phone.getPhoneId());
  }
}
