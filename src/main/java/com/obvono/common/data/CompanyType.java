/*
 * Represents a company type as an id-and-name pair mapped by Gson. It exposes itself through the
 * KeyValueData interface, with dbRowId as the key and name as the value.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyType implements KeyValueData<Long, String, CompanyType> {
   private long dbRowId;
   @Expose
   @SerializedName("id")
   private long companyTypeId;
   @Expose
   @SerializedName("name")
   private String name;

   public CompanyType(long dbRowId, long companyTypeId, String name) {
      this.dbRowId = dbRowId;
      this.companyTypeId = companyTypeId;
      this.name = name;
   }

   public CompanyType copy() {
      return new CompanyType(dbRowId, companyTypeId, name);
   }

   public long getCompanyTypeId() {
      return companyTypeId;
   }

   public long getDbRowId() {
      return dbRowId;
   }

   public String getName() {
      return name;
   }

   public void setCompanyTypeId(long companyTypeId) {
      this.companyTypeId = companyTypeId;
   }

   public void setDbRowId(long dbRowId) {
      this.dbRowId = dbRowId;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void syncWith(CompanyType type, boolean includeDbRowId) {
      if (includeDbRowId) {
         this.setDbRowId(type.getDbRowId());
      }

      this.setCompanyTypeId(type.getCompanyTypeId());
      this.setName(type.getName());
   }

   /**
    * Boxes the local dbRowId, not companyTypeId, so lookups by key match on the row id. For
    * example, dbRowId 7 gives Long 7.
    */
   @Override
   public Long getKeyValueDataKey() {
      return this.dbRowId;
   }

   @Override
   public String getKeyValueDataValue() {
      return this.name;
   }

   /**
    * Long.equals compares values, so holdsKey(7L) is true for dbRowId 7 and holdsKey(null) is
    * false.
    */
   @Override
   public boolean holdsKey(Long key) {
      return this.getKeyValueDataKey().equals(key);
   }

   /**
    * Calls equals on name, so a null name throws NullPointerException, while a null value against
    * a set name returns false.
    */
   @Override
   public boolean holdsValue(String value) {
      return this.getKeyValueDataValue().equals(value);
   }

   public CompanyType() {
   }

   @Override
   public CompanyType getKeyValueData() {
      return this;
   }
}
