/*
 * Links a client to a phone by their ids. The Client and Phone object references are optional and
 * are set apart from the ids through their own setters.
 */
package com.obvono.common.data;

public class ClientPhone {
   private Client client;
   private Phone phone;
   private long dbRowId;
   private long clientId;
   private long phoneId;

   public ClientPhone(long dbRowId, long clientId, long phoneId) {
      this.dbRowId = dbRowId;
      this.clientId = clientId;
      this.phoneId = phoneId;
   }

   /**
    * Copies only the three ids, so the Client and Phone references are null in the copy.
    */
   public ClientPhone copy() {
      return new ClientPhone(dbRowId, clientId, phoneId);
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

   public Phone getPhone() {
      return phone;
   }

   public long getPhoneId() {
      return phoneId;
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

   public void setPhone(Phone phone) {
      this.phone = phone;
   }

   public void setPhoneId(long phoneId) {
      this.phoneId = phoneId;
   }

   /**
    * Copies clientId and phoneId from phone, plus dbRowId when includeDbRowId is true. The object
    * references on this instance stay as they were.
    */
   public void syncWith(ClientPhone phone, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(phone.getDbRowId());
      }

      this.setClientId(phone.getClientId());
      this.setPhoneId(phone.getPhoneId());
   }


   public ClientPhone() {
   }
}
