/*
 * Holds one tutor's profile both as a local database row and as a JSON object from the server. The
 * full constructor, copy and syncWith all cover the same fourteen scalar values. The seven list
 * fields are filled only through their setters or, for the four annotated ones, by JSON mapping.
 * dbRowId and refreshedAt are local bookkeeping with no server key.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//
// Tutor POJO
//

public class Tutor implements Serializable {
  /**
   * Local row key. It is 0 on an instance from the no-argument constructor until setDbRowId, or
   * syncWith with syncDbRowId true, assigns it.
   */
  private long dbRowId;
  /**
   * Has no server key, yet copy and syncWith carry it along with the other scalars.
   */
  private Calendar refreshedAt;

  /**
   * Expose-marked fields map to the server keys named in SerializedName; fields without the annotation stay
   * local.
   */
  @Expose @SerializedName("id")
  private long tutorId;

  @Expose @SerializedName("first_name")
  private String firstName;

  @Expose @SerializedName("last_name")
  private String lastName;

  @Expose @SerializedName("display_name")
  private String displayName;

  @Expose @SerializedName("interests")
  private String interests;

  @Expose @SerializedName("personal_statement")
  private String personalStatement;

  @Expose @SerializedName("gallery_rank")
  private long galleryRank;

  @Expose @SerializedName("profile_path")
  private String profilePath;

  @Expose @SerializedName("status")
  private String status;

  @Expose @SerializedName("updated_at")
  private Calendar updatedAt;

  @Expose @SerializedName("email")
  private String email;

  @Expose @SerializedName("uid")
  private String uid;

  /**
   * Lists filled from JSON or setters. copy leaves all of them null, and syncWith does not touch
   * them.
   */
  @Expose @SerializedName("degrees")
  private List<Degree> degrees;

  @Expose @SerializedName("scores")
  private List<Score> scores;

  /**
   * Subject ids arrive here as plain numbers, while tutorSubjects below holds local TutorSubject
   * objects and has no server key.
   */
  @Expose @SerializedName("subject_ids")
  private List<Long> subjectIds;

  @Expose @SerializedName("phone_numbers")
  private List<TutorPhoneNumber> tutorPhoneNumbers;

  /**
   * Local-only relations, set through their setters and never by the constructor, copy or
   * syncWith.
   */
  private List<TutorSubject> tutorSubjects;
  private List<TutorContact> tutorContacts;
  private List<ClientTutor> clientTutors;

  public Tutor(long dbRowId, Calendar refreshedAt, long tutorId, String firstName, String lastName, String displayName,
               String interests, String personalStatement, long galleryRank, String profilePath, String status,
               Calendar updatedAt, String email, String uid) {
    this.dbRowId = dbRowId;
    this.refreshedAt = refreshedAt;
    this.tutorId = tutorId;
    this.firstName = firstName;
    this.lastName = lastName;
    this.displayName = displayName;
    this.interests = interests;
    this.personalStatement = personalStatement;
    this.galleryRank = galleryRank;
    this.profilePath = profilePath;
    this.status = status;
    this.updatedAt = updatedAt;
    this.email = email;
    this.uid = uid;
  }

  /**
   * Leaves the ids and galleryRank at 0 and every reference null, for code that fills fields
   * through setters or JSON mapping.
   */
  public Tutor() {}

  /**
   * Shallow copy of the fourteen scalars. The two Calendar references are shared with this object,
   * so changing one Calendar in place shows in both tutors. All seven list fields stay null in the
   * result because the constructor does not take them.
   */
  public Tutor copy() {
    return new Tutor(dbRowId, refreshedAt, tutorId, firstName, lastName, displayName, interests, personalStatement,
                     galleryRank, profilePath, status, updatedAt, email, uid);
  }

  public List<ClientTutor> getClientTutors() {
    return clientTutors;
  }

  public long getDbRowId() {
    return dbRowId;
  }

  public List<Degree> getDegrees() {
    return degrees;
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

  public long getGalleryRank() {
    return galleryRank;
  }

  public String getInterests() {
    return interests;
  }

  public String getLastName() {
    return lastName;
  }

  public String getPersonalStatement() {
    return personalStatement;
  }

  public String getProfilePath() {
    return profilePath;
  }

  public Calendar getRefreshedAt() {
    return refreshedAt;
  }

  public List<Score> getScores() {
    return scores;
  }

  public String getStatus() {
    return status;
  }

  public List<Long> getSubjectIds() {
    return subjectIds;
  }

  public List<TutorContact> getTutorContacts() {
    return tutorContacts;
  }

  public long getTutorId() {
    return tutorId;
  }

  public List<TutorPhoneNumber> getTutorPhoneNumbers() {
    return tutorPhoneNumbers;
  }

  public List<TutorSubject> getTutorSubjects() {
    return tutorSubjects;
  }

  public String getUid() {
    return uid;
  }

  public Calendar getUpdatedAt() {
    return updatedAt;
  }

  public void setClientTutors(List<ClientTutor> clientTutors) {
    this.clientTutors = clientTutors;
  }

  public void setDbRowId(long dbRowId) {
    this.dbRowId = dbRowId;
  }

  public void setDegrees(List<Degree> degrees) {
    this.degrees = degrees;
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

  public void setGalleryRank(long galleryRank) {
    this.galleryRank = galleryRank;
  }

  public void setInterests(String interests) {
    this.interests = interests;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setPersonalStatement(String personalStatement) {
    this.personalStatement = personalStatement;
  }

  public void setProfilePath(String profilePath) {
    this.profilePath = profilePath;
  }

  public void setRefreshedAt(Calendar refreshedAt) {
    this.refreshedAt = refreshedAt;
  }

  public void setScores(List<Score> scores) {
    this.scores = scores;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSubjectIds(List<Long> subjectIds) {
    this.subjectIds = subjectIds;
  }

  public void setTutorContacts(List<TutorContact> tutorContacts) {
    this.tutorContacts = tutorContacts;
  }

  public void setTutorId(long tutorId) {
    this.tutorId = tutorId;
  }

  public void setTutorPhoneNumbers(List<TutorPhoneNumber> tutorPhoneNumbers) {
    this.tutorPhoneNumbers = tutorPhoneNumbers;
  }

  public void setTutorSubjects(List<TutorSubject> tutorSubjects) {
    this.tutorSubjects = tutorSubjects;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setUpdatedAt(Calendar updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Overwrites this tutor's scalar fields with the other's and keeps the lists as they are. The
   * row key is copied only when syncDbRowId is true: a row 7 synced from a tutor with row 12 keeps
   * 7 when the flag is false and becomes 12 when it is true. A null tutor throws
   * NullPointerException at the first getter.
   */
  public void syncWith(Tutor tutor, boolean syncDbRowId) {
    if (syncDbRowId) setDbRowId(tutor.getDbRowId());

    setRefreshedAt(tutor.getRefreshedAt());
    setTutorId(tutor.getTutorId());
    setFirstName(tutor.getFirstName());
    setLastName(tutor.getLastName());
    setDisplayName(tutor.getDisplayName());
    setInterests(tutor.getInterests());
    setPersonalStatement(tutor.getPersonalStatement());
    setGalleryRank(tutor.getGalleryRank());
    setProfilePath(tutor.getProfilePath());
    setStatus(tutor.getStatus());
    // After this call, both tutors refer to the same Calendar instances, as they do after copy.
    setUpdatedAt(tutor.getUpdatedAt());
    setEmail(tutor.getEmail());
    setUid(tutor.getUid());
  }
}
