/*
 * Holds a phone number type as a local row id and a value string, and exposes the two as a
 * key-value pair through KeyValueData. Gson maps only the value, and the key is dbRowId.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneNumberType implements KeyValueData<Long, String, PhoneNumberType> {

    /*
    Fields.
     */

    private long dbRowId;

    @SerializedName("value")
    @Expose
    private String value;


    /*
    Class constructors.
     */

    public PhoneNumberType() {
    }

    public PhoneNumberType(long dbRowId, String value) {
        this.dbRowId = dbRowId;
        this.value = value;
    }


    /*
    Class methods.
     */

    public PhoneNumberType copy() {
        return new PhoneNumberType(dbRowId, value);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getValue() {
        return value;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void syncWith(PhoneNumberType phoneNumberType, boolean setDataId) {
        // Copy the local row id too only when requested.
        if (setDataId) {
            setDbRowId(phoneNumberType.getDbRowId());
        }

        // Update all the base table fields.
        setValue(phoneNumberType.getValue());
    }


    /*
    KeyValueData interface methods.
     */

    @Override
    public Long getKeyValueDataKey() {
        // Autoboxes dbRowId, so the key is never null.
        return dbRowId;
    }

    @Override
    public PhoneNumberType getKeyValueData() {
        return this;
    }

    @Override
    public String getKeyValueDataValue() {
        return value;
    }

    @Override
    public boolean holdsKey(Long key) {
        // True when key is a Long of the same value, for example row 7 and 7L; a null key gives
        // false.
        return getKeyValueDataKey().equals(key);
    }

    @Override
    public boolean holdsValue(String value) {
        // Calls equals on the held value, so a null value field throws NullPointerException; the
        // comparison is case-sensitive.
        return getKeyValueDataValue().equals(value);
    }
}
