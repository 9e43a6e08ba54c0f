/*
 * Represents a named rate type for one client, which Gson maps together with its nested list of
 * ClientRate entries under "rates". The local dbRowId and clientId have no JSON key. The rate list
 * lives outside the constructor, copy() and syncWith(), which handle only the seven scalar values
 * plus dbRowId. A copy therefore starts with a null rate list, and syncing leaves the target's
 * list untouched.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientRateType {
   @Expose
   @SerializedName("rates")
   private List<ClientRate> clientRates;
   private long dbRowId;
   @Expose
   @SerializedName("id")
   private long clientRateTypeId;
   private long clientId;
   @Expose
   @SerializedName("name")
   private String name;
   @Expose
   @SerializedName("balance")
   private Double balance;
   @Expose
   @SerializedName("is_online")
   private boolean isOnline;
   @Expose
   @SerializedName("display_name")
   private String displayName;
   @Expose
   @SerializedName("order")
   private int sortOrder;

   public ClientRateType(long dbRowId, long clientRateTypeId, long clientId, String name, Double balance, boolean isOnline, String displayName, int sortOrder) {
      this.dbRowId = dbRowId;
      this.clientRateTypeId = clientRateTypeId;
      this.clientId = clientId;
      this.name = name;
      this.balance = balance;
      this.isOnline = isOnline;
      this.displayName = displayName;
      this.sortOrder = sortOrder;
   }

   public ClientRateType copy() {
      return new ClientRateType(dbRowId, clientRateTypeId, clientId, name, balance, isOnline, displayName, sortOrder);
   }

   public Double getBalance() {
      return balance;
   }

   public long getClientId() {
      return clientId;
   }

   public long getClientRateTypeId() {
      return clientRateTypeId;
   }

   public List<ClientRate> getClientRates() {
      return clientRates;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public String getDisplayName() {
      return displayName;
   }

   public boolean getIsOnline() {
      return isOnline;
   }

   public String getName() {
      return name;
   }

   public int getSortOrder() {
      return sortOrder;
   }

   public void setBalance(Double balance) {
      this.balance = balance;
   }

   public void setClientId(long clientId) {
      this.clientId = clientId;
   }

   public void setClientRateTypeId(long clientRateTypeId) {
      this.clientRateTypeId = clientRateTypeId;
   }

   public void setClientRates(List<ClientRate> clientRates) {
      this.clientRates = clientRates;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public void setIsOnline(boolean isOnline) {
      this.isOnline = isOnline;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setSortOrder(int sortOrder) {
      this.sortOrder = sortOrder;
   }

   /**
    * Copies every scalar from type, including a null balance, and takes dbRowId only when
    * includeDbRowId is true. clientRates is left as it was.
    */
   public void syncWith(ClientRateType type, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(type.getDbRowId());
      }

      this.setClientRateTypeId(type.getClientRateTypeId());
      this.setClientId(type.getClientId());
      this.setName(type.getName());
      this.setBalance(type.getBalance());
      this.setIsOnline(type.getIsOnline());
      this.setDisplayName(type.getDisplayName());
      this.setSortOrder(type.getSortOrder());
   }

   public ClientRateType() {
   }
}
