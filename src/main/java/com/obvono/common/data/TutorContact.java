/*
 * Holds a contact request for one tutor: a name, email, phone, zip code, message and subject id.
 * It also has a local row key and an owning tutor id that JSON does not carry. The constructor,
 * copy and syncWith all cover the same eight scalar values, and the tutor object is set only
 * through setTutor.
 */
package com.obvono.common.data;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Tutor Contact POJO
//

public class TutorContact implements Serializable {
  private long dbRowId;
  private long tutorId;
  /**
   * Only these six fields have server keys; dbRowId, tutorId and tutor do not.
   */
  @Expose @SerializedName("subject_id") private long subjectId;
  @Expose @SerializedName("full_name") private String fullName;
  @Expose @SerializedName("email") private String email;
  @Expose @SerializedName("phone") private String phone;
  @Expose @SerializedName("zip_code") private String zipCode;
  @Expose @SerializedName("message") private String message;

  /**
   * Owning Tutor object, whose tutorContacts list can hold this contact. copy and syncWith do not
   * carry it.
   */
  private Tutor tutor;

  public TutorContact(long dbRowId, long tutorId, long subjectId, String fullName, String email, String phone,
                      String zipCode, String message) {
    this.dbRowId = dbRowId;
    this.tutorId = tutorId;
    this.subjectId = subjectId;
    this.fullName = fullName;
    this.email = email;
    this.phone = phone;
    this.zipCode = zipCode;
    this.message = message;
  }

  /**
   * Starts with ids at 0 and strings null, for JSON mapping or setters to fill.
   */
  public TutorContact() {}

  /**
   * Copies the eight scalars; tutor is null in the result.
   */
  public TutorContact copy() {
    return new TutorContact(dbRowId, tutorId, subjectId, fullName, email, phone, zipCode, message);
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public String getEmail() {
    return email;
  }

  public String getFullName() {
    return fullName;
  }

  public String getMessage() {
    return message;
  }

  public String getPhone() {
    return phone;
  }

  public long getSubjectId() {
    return subjectId;
  }

  public Tutor getTutor() {
    return tutor;
  }

  public long getTutorId() {
    return tutorId;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setSubjectId(long subjectId) {
    this.subjectId = subjectId;
  }

  public void setTutor(Tutor tutor) {
    this.tutor = tutor;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  /**
   * Overwrites tutorId, subjectId and the five text fields from contact, and dbRowId only when
   * syncDbRowId is true. tutor stays as it was.
   */
  public void syncWith(TutorContact contact, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(contact.getDbRowId());

    setTutorId(contact.getTutorId());
    setSubjectId(contact.getSubjectId());
    setFullName(contact.getFullName());
    setEmail(contact.getEmail());
    setPhone(contact.getPhone());
    setZipCode(contact.getZipCode());
    setMessage(contact.getMessage());
  }
}
