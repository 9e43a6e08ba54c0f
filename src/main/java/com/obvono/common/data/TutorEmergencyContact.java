/*
 * Holds one emergency contact of a tutor: four text fields mapped to server keys, plus a local row
 * key and tutor id. The only constructor needs all six scalars, and copy and syncWith move those
 * same six. The tutorMe reference is left to setTutorMe.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Tutor Emergency Contact POJO
//

public class TutorEmergencyContact {
  private long dbRowId;
  /**
   * Has no server key, so tutorId comes from the constructor, setTutorId or syncWith.
   */
  private long tutorId;

  @Expose @SerializedName("name")
  private String name;

  @Expose @SerializedName("phone")
  private String phone;

  @Expose @SerializedName("email")
  private String email;

  @Expose @SerializedName("relationship")
  private String relationship;

  private TutorMe tutorMe;

  public TutorEmergencyContact(long dbRowId, long tutorId, String name, String phone, String email,
                               String relationship) {
    this.dbRowId = dbRowId;
    this.tutorId = tutorId;
    this.name = name;
    this.phone = phone;
    this.email = email;
    this.relationship = relationship;
  }

  /**
   * tutorMe is not passed on, so it is null in the copy.
   */
  public TutorEmergencyContact copy() {
    return new TutorEmergencyContact(dbRowId, tutorId, name, phone, email, relationship);
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public String getEmail() {
    return email;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public String getRelationship() {
    return relationship;
  }

  public long getTutorId() {
    return tutorId;
  }

  public TutorMe getTutorMe() {
    return tutorMe;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setRelationship(String relationship) {
    this.relationship = relationship;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setTutorMe(TutorMe tutorMe) {
    this.tutorMe = tutorMe;
  }

  /**
   * Copies the four text fields and tutorId, and dbRowId only when syncDbRowId is true. With
   * false, a local row 3 stays 3 whatever contact holds. A null contact throws
   * NullPointerException at the first getter.
   */
  public void syncWith(TutorEmergencyContact contact, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(contact.getDbRowId());

    setTutorId(contact.getTutorId());
    setName(contact.getName());
    setPhone(contact.getPhone());
    setEmail(contact.getEmail());
    setRelationship(contact.getRelationship());
  }
}
