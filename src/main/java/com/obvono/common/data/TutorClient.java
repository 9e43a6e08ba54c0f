/*
 * Holds one client of a tutor, mapped from server JSON and stored as a local row. The constructor,
 * copy and syncWith all move the same ten scalar values. The jurisdiction object and the phone and
 * student lists arrive only through JSON mapping or setters, and tutorMe only through its setter.
 * tutorId and dbRowId have no server key, so code outside the JSON mapping must set them.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Tutor Client POJO
//

public class TutorClient {
  private long dbRowId;

  /**
   * Server id of the client record, kept apart from userId and from the local dbRowId.
   */
  @Expose @SerializedName("id")
  private long tutorClientId;

  /**
   * Has no server key, so a client built from JSON keeps 0 here until the constructor, setTutorId
   * or syncWith supplies the owning tutor.
   */
  private long tutorId;

  @Expose @SerializedName("user_id")
  private long userId;

  @Expose @SerializedName("uid")
  private String uid;

  @Expose @SerializedName("full_name")
  private String fullName;

  @Expose @SerializedName("display_name")
  private String displayName;

  /**
   * Both jurisdictionId and the nested jurisdiction object are mapped, but syncWith updates only
   * the id, so after a sync the two can refer to different jurisdictions.
   */
  @Expose @SerializedName("jurisdiction_id")
  private long jurisdictionId;

  @Expose @SerializedName("email")
  private String email;

  @Expose @SerializedName("secondary_email")
  private String secondaryEmail;

  @Expose @SerializedName("jurisdiction")
  private Jurisdiction jurisdiction;

  /**
   * Nested lists from JSON; neither copy nor syncWith carries them.
   */
  @Expose @SerializedName("phone_numbers")
  private List<TutorClientPhone> tutorClientPhones;

  @Expose @SerializedName("students")
  private List<TutorClientStudent> tutorClientStudents;

  /**
   * Owning local tutor object, set only through setTutorMe.
   */
  private TutorMe tutorMe;

  public TutorClient(long dbRowId, long tutorClientId, long tutorId, long userId, String uid, String fullName,
                     String displayName, long jurisdictionId, String email, String secondaryEmail) {
    this.dbRowId = dbRowId;
    this.tutorClientId = tutorClientId;
    this.tutorId = tutorId;
    this.userId = userId;
    this.uid = uid;
    this.fullName = fullName;
    this.displayName = displayName;
    this.jurisdictionId = jurisdictionId;
    this.email = email;
    this.secondaryEmail = secondaryEmail;
  }

  /**
   * Leaves every id at 0 and every reference null.
   */
  public TutorClient() {}

  /**
   * Shallow copy of the ten scalars only. The jurisdiction, both lists and tutorMe are null in the
   * result.
   */
  public TutorClient copy() {
    return new TutorClient(dbRowId, tutorClientId, tutorId, userId, uid, fullName, displayName, jurisdictionId, email,
                           secondaryEmail);
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getEmail() {
    return email;
  }

  public String getFullName() {
    return fullName;
  }

  public Jurisdiction getJurisdiction() {
    return jurisdiction;
  }

  public long getJurisdictionId() {
    return jurisdictionId;
  }

  public String getSecondaryEmail() {
    return secondaryEmail;
  }

  public long getTutorClientId() {
    return tutorClientId;
  }

  public List<TutorClientPhone> getTutorClientPhones() {
    return tutorClientPhones;
  }

  public List<TutorClientStudent> getTutorClientStudents() {
    return tutorClientStudents;
  }

  public long getTutorId() {
    return tutorId;
  }

  public TutorMe getTutorMe() {
    return tutorMe;
  }

  public String getUid() {
    return uid;
  }

  public long getUserId() {
    return userId;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setJurisdiction(Jurisdiction jurisdiction) {
    this.jurisdiction = jurisdiction;
  }

  public void setJurisdictionId(long jurisdictionId) {
    this.jurisdictionId = jurisdictionId;
  }

  public void setSecondaryEmail(String secondaryEmail) {
    this.secondaryEmail = secondaryEmail;
  }

  public void setTutorClientId(long tutorClientId) {
    this.tutorClientId = tutorClientId;
  }

  public void setTutorClientPhones(List<TutorClientPhone> tutorClientPhones) {
    this.tutorClientPhones = tutorClientPhones;
  }

  public void setTutorClientStudents(List<TutorClientStudent> tutorClientStudents) {
    this.tutorClientStudents = tutorClientStudents;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setTutorMe(TutorMe tutorMe) {
    this.tutorMe = tutorMe;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * Overwrites the ten scalars from client, and dbRowId only when syncDbRowId is true. Nested
   * objects and lists keep their current values. A null client throws NullPointerException at the
   * first getter.
   */
  public void syncWith(TutorClient client, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(client.getDbRowId());

    setTutorClientId(client.getTutorClientId());
    setTutorId(client.getTutorId());
    setUserId(client.getUserId());
    setUid(client.getUid());
    setFullName(client.getFullName());
    setDisplayName(client.getDisplayName());
    setJurisdictionId(client.getJurisdictionId());
    setEmail(client.getEmail());
    setSecondaryEmail(client.getSecondaryEmail());
  }
}
