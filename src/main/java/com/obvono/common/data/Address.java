/*
 * Carries one address between the server's JSON (the @Expose fields) and the local table (dbRowId
 * plus the same fields). copy duplicates it, and syncWith overwrites one record with another's
 * values. Every field added here must also be added to the full constructor, copy and syncWith,
 * which list the fields in the same order.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A postal address as the server and the address table hold it. Links to clients, tutors and
 * students go through ClientAddress, TutorAddress and the student records.
 */
public class Address {

    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long addressId;

    /**
     * A separate value from type below; each has its own JSON key, and the code never relates the
     * two.
     */
    @Expose
    @SerializedName("address_type")
    private String addressType;

    @Expose
    @SerializedName("address1")
    private String address1;

    @Expose
    @SerializedName("address2")
    private String address2;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("zip")
    private String zip;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Kept as the text the server sends; nothing here parses them into numbers.
     */
    @Expose
    @SerializedName("lat")
    private String lat;

    @Expose
    @SerializedName("lng")
    private String lng;

    /**
     * Defaults to false when the JSON lacks the key, so a missing flag reads as not primary.
     */
    @Expose
    @SerializedName("is_primary")
    private boolean isPrimary;


    /**
     * Used when fields are set one by one; until then ids are 0, strings null and isPrimary false.
     */
    public Address() {
    }

    /**
     * Argument order matches copy and must stay in step with it.
     */
    public Address(long dbRowId, long addressId, String addressType, String address1, String address2, String city, String state, String zip, String country, String type, String lat, String lng, boolean isPrimary) {
        this.dbRowId = dbRowId;
        this.addressId = addressId;
        this.addressType = addressType;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.type = type;
        this.lat = lat;
        this.lng = lng;
        this.isPrimary = isPrimary;
    }

    /**
     * Copies the scalar fields only; the linked objects and lists stay with the original.
     */
    public Address copy() {
        // Strings are immutable, so sharing them leaves the copy independent of later setter calls
        // on the original.
        return new Address(dbRowId, addressId, addressType, address1, address2, city, state, zip, country, type, lat, lng, isPrimary);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * Takes over the other record's values; the local row id only when includeDbRowId is set.
     */
    public void syncWith(Address other, boolean includeDbRowId) {
        // Leaving the flag false keeps this object's row id while everything else is replaced,
        // e.g. a row with dbRowId 7 synced from a server copy with dbRowId 0 stays 7; other must
        // not be null.
        if (includeDbRowId) {
            setDbRowId(other.getDbRowId());
        }
        setAddressId(other.getAddressId());
        setAddressType(other.getAddressType());
        setAddress1(other.getAddress1());
        setAddress2(other.getAddress2());
        setCity(other.getCity());
        setState(other.getState());
        setZip(other.getZip());
        setCountry(other.getCountry());
        setType(other.getType());
        setLat(other.getLat());
        setLng(other.getLng());
        setIsPrimary(other.getIsPrimary());
    }

}
