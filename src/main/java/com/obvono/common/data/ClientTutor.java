/*
 * Links a client to a tutor by their ids. The Client and Tutor references are optional and are
 * assigned only through their setters. Because the class implements Serializable, Java
 * serialization writes those referenced objects into the stream along with the ids when they are
 * set.
 */
package com.obvono.common.data;

import java.io.Serializable;

public class ClientTutor implements Serializable {
   private Client client;
   private Tutor tutor;
   private long dbRowId;
   private long clientId;
   private long tutorId;

   public ClientTutor(long dbRowId, long clientId, long tutorId) {
      this.dbRowId = dbRowId;
      this.clientId = clientId;
      this.tutorId = tutorId;
   }

   /**
    * Copies the three ids, so the Client and Tutor references are null in the copy.
    */
   public ClientTutor copy() {
      return new ClientTutor(dbRowId, clientId, tutorId);
   }

   public Client getClient() {
      return client;
   }

   public long getClientId() {
      return clientId;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public Tutor getTutor() {
      return tutor;
   }

   public long getTutorId() {
      return tutorId;
   }

   public void setClient(Client client) {
      this.client = client;
   }

   public void setClientId(long clientId) {
      this.clientId = clientId;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setTutor(Tutor tutor) {
      this.tutor = tutor;
   }

   public void setTutorId(long tutorId) {
      this.tutorId = tutorId;
   }

   /**
    * Takes clientId and tutorId from tutor, and dbRowId only when includeDbRowId is true.
    */
   public void syncWith(ClientTutor tutor, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(tutor.getDbRowId());
      }

      this.setClientId(tutor.getClientId());
      this.setTutorId(tutor.getTutorId());
   }

   public ClientTutor() {
   }
}
