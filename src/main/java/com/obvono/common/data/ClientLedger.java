/*
 * Holds one ledger entry for a client as a mutable bean. Gson maps it to and from JSON through the
 * @SerializedName keys. A local dbRowId sits beside those keys and has no JSON mapping. An
 * instance is built empty and filled through setters, or built with all ten values at once. copy()
 * and syncWith() then move those values between instances. Both pass the two Calendar references
 * along unchanged, so an entry and its copy share the same Calendar objects, and a change through
 * one is seen through the other.
 */
package com.obvono.common.data;

import java.io.Serializable;
import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientLedger implements Serializable {
   private long dbRowId;
   @Expose
   @SerializedName("id")
   private long clientLedgerId;
   @Expose
   @SerializedName("client_id")
   private long clientId;
   @Expose
   @SerializedName("occurred_at")
   private Calendar occurredAt;
   @Expose
   @SerializedName("updated_at")
   private Calendar updatedAt;
   @Expose
   @SerializedName("client_rate_type_name")
   private String clientRateTypeName;
   @Expose
   @SerializedName("duration")
   private int duration;
   @Expose
   @SerializedName("cents")
   private int cents;
   @Expose
   @SerializedName("client_ledgerable_type")
   private String clientLedgerableType;
   @Expose
   @SerializedName("client_ledgerable_id")
   private long clientLedgerableId;

   public ClientLedger(long dbRowId, long clientLedgerId, long clientId, Calendar occurredAt, Calendar updatedAt, String clientRateTypeName, int duration, int cents, String clientLedgerableType, long clientLedgerableId) {
      this.dbRowId = dbRowId;
      this.clientLedgerId = clientLedgerId;
      this.clientId = clientId;
      this.occurredAt = occurredAt;
      this.updatedAt = updatedAt;
      this.clientRateTypeName = clientRateTypeName;
      this.duration = duration;
      this.cents = cents;
      this.clientLedgerableType = clientLedgerableType;
      this.clientLedgerableId = clientLedgerableId;
   }

   /**
    * Builds a new entry through the full constructor, so every field is carried over, dbRowId
    * included. The Calendar objects are shared rather than cloned, because the constructor stores
    * exactly what it is given.
    */
   public ClientLedger copy() {
      return new ClientLedger(dbRowId, clientLedgerId, clientId, occurredAt, updatedAt, clientRateTypeName, duration, cents, clientLedgerableType, clientLedgerableId);
   }

   public int getCents() {
      return cents;
   }

   public long getClientId() {
      return clientId;
   }

   public long getClientLedgerId() {
      return clientLedgerId;
   }

   public long getClientLedgerableId() {
      return clientLedgerableId;
   }

   public String getClientLedgerableType() {
      return clientLedgerableType;
   }

   public String getClientRateTypeName() {
      return clientRateTypeName;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public int getDuration() {
      return duration;
   }

   public Calendar getOccurredAt() {
      return occurredAt;
   }

   public Calendar getUpdatedAt() {
      return updatedAt;
   }

   public void setCents(int cents) {
      this.cents = cents;
   }

   public void setClientId(long clientId) {
      this.clientId = clientId;
   }

   public void setClientLedgerId(long clientLedgerId) {
      this.clientLedgerId = clientLedgerId;
   }

   public void setClientLedgerableId(long clientLedgerableId) {
      this.clientLedgerableId = clientLedgerableId;
   }

   public void setClientLedgerableType(String clientLedgerableType) {
      this.clientLedgerableType = clientLedgerableType;
   }

   public void setClientRateTypeName(String clientRateTypeName) {
      this.clientRateTypeName = clientRateTypeName;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public void setOccurredAt(Calendar occurredAt) {
      this.occurredAt = occurredAt;
   }

   public void setUpdatedAt(Calendar updatedAt) {
      this.updatedAt = updatedAt;
   }

   /**
    * Overwrites this entry's fields with those of ledger, and takes dbRowId only when
    * includeDbRowId is true. With false the row key stays as it was, while the nine other fields
    * follow ledger, the Calendars by reference. A null ledger throws NullPointerException at the
    * first getter call.
    */
   public void syncWith(ClientLedger ledger, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(ledger.getDbRowId());
      }

      this.setClientLedgerId(ledger.getClientLedgerId());
      this.setClientId(ledger.getClientId());
      this.setOccurredAt(ledger.getOccurredAt());
      this.setUpdatedAt(ledger.getUpdatedAt());
      this.setClientRateTypeName(ledger.getClientRateTypeName());
      this.setDuration(ledger.getDuration());
      this.setCents(ledger.getCents());
      this.setClientLedgerableType(ledger.getClientLedgerableType());
      this.setClientLedgerableId(ledger.getClientLedgerableId());
   }

   /**
    * No-argument constructor that Gson can use to create instances before filling the mapped
    * fields. Every field starts at 0 or null.
    */
   public ClientLedger() {
   }
}
