/*
 * Holds a client's contact and language preferences as a Gson-mapped bean. Only the three
 * preference fields have JSON keys; dbRowId, clientId and the Client reference do not. copy() and
 * syncWith() carry the ids and preferences but not the Client reference, which only setClient
 * assigns.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientSettings {
   /**
    * Back-reference to the owning client, stored separately from clientId. Nothing in this class
    * keeps the two consistent.
    */
   private Client client;
   private long dbRowId;
   private long clientId;
   @Expose
   @SerializedName("preferred_contact")
   private String preferredContact;
   @Expose
   @SerializedName("preferred_language_id")
   private long preferredLanguageId;
   @Expose
   @SerializedName("preferred_language_name")
   private String preferredLanguageName;

   public ClientSettings(long dbRowId, long clientId, String preferredContact, long preferredLanguageId, String preferredLanguageName) {
      this.dbRowId = dbRowId;
      this.clientId = clientId;
      this.preferredContact = preferredContact;
      this.preferredLanguageId = preferredLanguageId;
      this.preferredLanguageName = preferredLanguageName;
   }

   /**
    * The copy starts with a null Client reference, because the constructor has no parameter for
    * it.
    */
   public ClientSettings copy() {
      return new ClientSettings(dbRowId, clientId, preferredContact, preferredLanguageId, preferredLanguageName);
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

   public String getPreferredContact() {
      return preferredContact;
   }

   public long getPreferredLanguageId() {
      return preferredLanguageId;
   }

   public String getPreferredLanguageName() {
      return preferredLanguageName;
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

   public void setPreferredContact(String preferredContact) {
      this.preferredContact = preferredContact;
   }

   public void setPreferredLanguageId(long preferredLanguageId) {
      this.preferredLanguageId = preferredLanguageId;
   }

   public void setPreferredLanguageName(String preferredLanguageName) {
      this.preferredLanguageName = preferredLanguageName;
   }

   /**
    * Takes clientId and the three preferences from settings, and dbRowId only when includeDbRowId
    * is true. A null settings throws NullPointerException.
    */
   public void syncWith(ClientSettings settings, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(settings.getDbRowId());
      }

      this.setClientId(settings.getClientId());
      this.setPreferredContact(settings.getPreferredContact());
      this.setPreferredLanguageId(settings.getPreferredLanguageId());
      this.setPreferredLanguageName(settings.getPreferredLanguageName());
   }

   /**
    * Used by Gson, or by callers that fill the fields afterwards. Ids start at 0 and strings at
    * null.
    */
   public ClientSettings() {
   }
}
