/*
 * Holds a phone entry with a server id, label and value that Gson maps from JSON. It also holds a
 * local database row id and a list of client-phone links, neither of which carries Gson
 * annotations. copy and syncWith work only on the four scalar fields.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Phone {

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long phoneId;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("value")
    @Expose
    private String value;

    /**
     * copy and syncWith never touch this list, and it stays null until setClientPhones is called.
     */
    private List<ClientPhone> clientPhones;

    public Phone() {
    }

    public Phone(long dbRowId, long phoneId, String label, String value) {
        this.dbRowId = dbRowId;
        this.phoneId = phoneId;
        this.label = label;
        this.value = value;
    }

    /**
     * The copy gets no clientPhones list, so its getter returns null.
     */
    public Phone copy() {
        return new Phone(dbRowId, phoneId, label, value);
    }

    public List<ClientPhone> getClientPhones() {
        return clientPhones;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public String getLabel() {
        return label;
    }

    public long getPhoneId() {
        return phoneId;
    }

    public String getValue() {
        return value;
    }

    public void setClientPhones(List<ClientPhone> clientPhones) {
        this.clientPhones = clientPhones;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhoneId(long phoneId) {
        this.phoneId = phoneId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The row id changes only when setDataId is true, while phoneId, label and value are always
     * taken from the argument, which must not be null. For example, an object with row 3 synced
     * from one with row 9 and true becomes row 9.
     */
    public void syncWith(Phone phone, boolean setDataId) {
        // Copy the local row id too only when requested.
        if (setDataId) {
            setDbRowId(phone.getDbRowId());
        }

        // Update all the base table fields.
        setPhoneId(phone.getPhoneId());
        setLabel(phone.getLabel());
        setValue(phone.getValue());
    }
}
