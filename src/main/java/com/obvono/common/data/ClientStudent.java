/*
 * Describes a student under a client account as a Gson-mapped bean. It holds nested address, grade
 * and subject-list objects alongside scalar profile fields. The objects and their local ids are
 * stored separately: addressId and gradeId are plain fields with no JSON key, and nothing in the
 * class derives them from address or grade. The constructor, copy() and syncWith() handle only the
 * scalar fields and the two ids. So a copy has a null address, grade and subject list, and syncing
 * leaves the target's objects in place.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientStudent {
   /**
    * Nested address object read from "address". Its id is not copied into addressId by this class.
    */
   @Expose
   @SerializedName("address")
   private Address address;
   /**
    * Subjects parsed from the nested "subjects" array. The getter returns the stored list as it
    * is, so edits made through it reach this student.
    */
   @Expose
   @SerializedName("subjects")
   private List<ClientStudentSubject> clientStudentSubjects;
   @Expose
   @SerializedName("grade")
   private Grade grade;
   private long dbRowId;
   @Expose
   @SerializedName("id")
   private long clientStudentId;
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
   @Expose
   @SerializedName("tz_name")
   private String tzName;
   @Expose
   @SerializedName("has_free_trial")
   private boolean hasFreeTrial;
   @Expose
   @SerializedName("school")
   private String school;
   /**
    * Local ids for the address and grade, without JSON keys. Only the constructor, the setters or
    * syncWith set them.
    */
   private long addressId;
   private long gradeId;

   public ClientStudent(long dbRowId, long clientStudentId, long userId, String firstName, String lastName, String displayName, String email, String tzName, boolean hasFreeTrial, String school, long addressId, long gradeId) {
      this.dbRowId = dbRowId;
      this.clientStudentId = clientStudentId;
      this.userId = userId;
      this.firstName = firstName;
      this.lastName = lastName;
      this.displayName = displayName;
      this.email = email;
      this.tzName = tzName;
      this.hasFreeTrial = hasFreeTrial;
      this.school = school;
      this.addressId = addressId;
      this.gradeId = gradeId;
   }

   /**
    * Builds a new student from the twelve constructor values. The address, grade and subject
    * objects are not passed, so they are null in the copy.
    */
   public ClientStudent copy() {
      return new ClientStudent(dbRowId, clientStudentId, userId, firstName, lastName, displayName, email, tzName, hasFreeTrial, school, addressId, gradeId);
   }

   public Address getAddress() {
      return address;
   }

   public long getAddressId() {
      return addressId;
   }

   public long getClientStudentId() {
      return clientStudentId;
   }

   public List<ClientStudentSubject> getClientStudentSubjects() {
      return clientStudentSubjects;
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

   public String getFirstName() {
      return firstName;
   }

   public Grade getGrade() {
      return grade;
   }

   public long getGradeId() {
      return gradeId;
   }

   public boolean getHasFreeTrial() {
      return hasFreeTrial;
   }

   public String getLastName() {
      return lastName;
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

   public void setClientStudentId(long clientStudentId) {
      this.clientStudentId = clientStudentId;
   }

   public void setClientStudentSubjects(List<ClientStudentSubject> clientStudentSubjects) {
      this.clientStudentSubjects = clientStudentSubjects;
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

   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }

   public void setGrade(Grade grade) {
      this.grade = grade;
   }

   public void setGradeId(long gradeId) {
      this.gradeId = gradeId;
   }

   public void setHasFreeTrial(boolean hasFreeTrial) {
      this.hasFreeTrial = hasFreeTrial;
   }

   public void setLastName(String lastName) {
      this.lastName = lastName;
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
    * Copies the eleven profile and id fields from student, plus dbRowId when includeDbRowId is
    * true. For example, with false a row with dbRowId 5 keeps 5 and takes student's email, tzName
    * and gradeId. The address, grade and subject objects keep their current values.
    */
   public void syncWith(ClientStudent student, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(student.getDbRowId());
      }

      this.setClientStudentId(student.getClientStudentId());
      this.setUserId(student.getUserId());
      this.setFirstName(student.getFirstName());
      this.setLastName(student.getLastName());
      this.setDisplayName(student.getDisplayName());
      this.setEmail(student.getEmail());
      this.setTzName(student.getTzName());
      this.setHasFreeTrial(student.getHasFreeTrial());
      this.setSchool(student.getSchool());
      this.setAddressId(student.getAddressId());
      this.setGradeId(student.getGradeId());
   }

   /**
    * Gson can create instances through this constructor. Booleans start false, ids at 0 and
    * objects at null.
    */
   public ClientStudent() {
   }
}
