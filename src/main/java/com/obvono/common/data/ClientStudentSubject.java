/*
 * Names one subject linked to a student; Gson maps its id, name and display_name. The student's id
 * and object are kept as local fields. The owning ClientStudent reference is set only through
 * setClientStudent, and copy() and syncWith() move the ids and names but never that reference.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientStudentSubject {
   /**
    * Back-reference to the owning student. Nothing in this class fills it, or clientStudentId,
    * from the parent student's data.
    */
   private ClientStudent clientStudent;
   private long dbRowId;
   private long clientStudentId;
   @Expose
   @SerializedName("id")
   private long clientStudentSubjectId;
   @Expose
   @SerializedName("name")
   private String name;
   @Expose
   @SerializedName("display_name")
   private String displayName;

   public ClientStudentSubject(long dbRowId, long clientStudentId, long clientStudentSubjectId, String name, String displayName) {
      this.dbRowId = dbRowId;
      this.clientStudentId = clientStudentId;
      this.clientStudentSubjectId = clientStudentSubjectId;
      this.name = name;
      this.displayName = displayName;
   }

   /**
    * The copy gets the five scalar values and a null clientStudent.
    */
   public ClientStudentSubject copy() {
      return new ClientStudentSubject(dbRowId, clientStudentId, clientStudentSubjectId, name, displayName);
   }

   public ClientStudent getClientStudent() {
      return clientStudent;
   }

   public long getClientStudentId() {
      return clientStudentId;
   }

   public long getClientStudentSubjectId() {
      return clientStudentSubjectId;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public String getDisplayName() {
      return displayName;
   }

   public String getName() {
      return name;
   }

   public void setClientStudent(ClientStudent clientStudent) {
      this.clientStudent = clientStudent;
   }

   public void setClientStudentId(long clientStudentId) {
      this.clientStudentId = clientStudentId;
   }

   public void setClientStudentSubjectId(long clientStudentSubjectId) {
      this.clientStudentSubjectId = clientStudentSubjectId;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public void setName(String name) {
      this.name = name;
   }

   /**
    * Copies clientStudentId, the subject id, name and displayName from subject, and dbRowId only
    * when includeDbRowId is true. clientStudent stays as it was.
    */
   public void syncWith(ClientStudentSubject subject, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(subject.getDbRowId());
      }

      this.setClientStudentId(subject.getClientStudentId());
      this.setClientStudentSubjectId(subject.getClientStudentSubjectId());
      this.setName(subject.getName());
      this.setDisplayName(subject.getDisplayName());
   }

   public ClientStudentSubject() {
   }
}
