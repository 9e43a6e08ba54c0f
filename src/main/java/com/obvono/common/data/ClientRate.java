/*
 * Describes one rate option as a Gson-mapped bean. Hours, price, adjusted price and two flags come
 * from JSON keys, while dbRowId, clientRateTypeId and the ClientRateType reference have no key.
 * copy() and syncWith() move the scalar values, with dbRowId only when wanted, and never touch the
 * ClientRateType reference. As a result, a copy's link is null and a synced object keeps its old
 * link. toString() prints the same eight scalars.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientRate {
   /**
    * Parent type object, filled only by setClientRateType. Neither the constructors, copy nor
    * syncWith set it.
    */
   private ClientRateType clientRateType;
   private long dbRowId;
   @Expose
   @SerializedName("id")
   private long clientRateId;
   private long clientRateTypeId;
   @Expose
   @SerializedName("hours")
   private int hours;
   @Expose
   @SerializedName("price")
   private int price;
   @Expose
   @SerializedName("adjusted_price")
   private int adjustedPrice;
   @Expose
   @SerializedName("featured")
   private boolean featured;
   @Expose
   @SerializedName("last_used")
   private boolean lastUsed;

   public ClientRate(long dbRowId, long clientRateId, long clientRateTypeId, int hours, int price, int adjustedPrice, boolean featured, boolean lastUsed) {
      this.dbRowId = dbRowId;
      this.clientRateId = clientRateId;
      this.clientRateTypeId = clientRateTypeId;
      this.hours = hours;
      this.price = price;
      this.adjustedPrice = adjustedPrice;
      this.featured = featured;
      this.lastUsed = lastUsed;
   }

   public ClientRate copy() {
      return new ClientRate(dbRowId, clientRateId, clientRateTypeId, hours, price, adjustedPrice, featured, lastUsed);
   }

   public int getAdjustedPrice() {
      return adjustedPrice;
   }

   public long getClientRateId() {
      return clientRateId;
   }

   public ClientRateType getClientRateType() {
      return clientRateType;
   }

   public long getClientRateTypeId() {
      return clientRateTypeId;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public boolean getFeatured() {
      return featured;
   }

   public int getHours() {
      return hours;
   }

   public boolean getLastUsed() {
      return lastUsed;
   }

   public int getPrice() {
      return price;
   }

   public void setAdjustedPrice(int adjustedPrice) {
      this.adjustedPrice = adjustedPrice;
   }

   public void setClientRateId(long clientRateId) {
      this.clientRateId = clientRateId;
   }

   public void setClientRateType(ClientRateType clientRateType) {
      this.clientRateType = clientRateType;
   }

   public void setClientRateTypeId(long clientRateTypeId) {
      this.clientRateTypeId = clientRateTypeId;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setFeatured(boolean featured) {
      this.featured = featured;
   }

   public void setHours(int hours) {
      this.hours = hours;
   }

   public void setLastUsed(boolean lastUsed) {
      this.lastUsed = lastUsed;
   }

   public void setPrice(int price) {
      this.price = price;
   }

   /**
    * Copies all scalar fields from rate, taking dbRowId only when includeDbRowId is true. For
    * example, syncing with false onto a row whose dbRowId is 12 keeps 12, while clientRateId, the
    * prices and the flags take rate's values.
    */
   public void syncWith(ClientRate rate, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(rate.getDbRowId());
      }

      this.setClientRateId(rate.getClientRateId());
      this.setClientRateTypeId(rate.getClientRateTypeId());
      this.setHours(rate.getHours());
      this.setPrice(rate.getPrice());
      this.setAdjustedPrice(rate.getAdjustedPrice());
      this.setFeatured(rate.getFeatured());
      this.setLastUsed(rate.getLastUsed());
   }

   /**
    * Lists the eight scalar fields in the constructor's order. The clientRateType object is not
    * printed.
    */
   @Override
   public String toString() {
      return "ClientRate{dbRowId=" + this.dbRowId + ", clientRateId=" + this.clientRateId + ", clientRateTypeId=" + this.clientRateTypeId + ", hours=" + this.hours + ", price=" + this.price + ", adjustedPrice=" + this.adjustedPrice + ", featured=" + this.featured + ", lastUsed=" + this.lastUsed + '}';
   }

   public ClientRate() {
   }
}
