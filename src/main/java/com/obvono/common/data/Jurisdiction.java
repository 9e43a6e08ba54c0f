/*
 * Holds a jurisdiction's server id, name, two phone number strings and time zone name as Gson maps
 * them. Alongside these sit a local database row id and two related lists that Gson does not fill
 * when it honors @Expose. copy builds a separate object from the scalar fields. syncWith
 * overwrites this object's scalar fields from another one and includes the row id only if asked.
 * Neither method touches the clients or tutorClients lists.
 */
package com.obvono.common.data;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Jurisdiction {

    private long dbRowId;

    @SerializedName("id")
    @Expose
    private long jurisdictionId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("client_phone_number")
    @Expose
    private String clientPhoneNumber;

    @SerializedName("client_phone_number_intl")
    @Expose
    private String clientPhoneNumberIntl;

    @SerializedName("tz_name")
    @Expose
    private String tzName;

    /**
     * These lists have no Gson annotations and no initializer, so they are null until their
     * setters are called, and copy leaves them null in the new object.
     */
    private List<Client> clients;
    private List<TutorClient> tutorClients;

    /**
     * Leaves every field at its default: ids 0, strings and lists null.
     */
    public Jurisdiction() {
    }

    public Jurisdiction(long dbRowId, long jurisdictionId, String name, String clientPhoneNumber, String clientPhoneNumberIntl, String tzName) {
        this.dbRowId = dbRowId;
        this.jurisdictionId = jurisdictionId;
        this.name = name;
        this.clientPhoneNumber = clientPhoneNumber;
        this.clientPhoneNumberIntl = clientPhoneNumberIntl;
        this.tzName = tzName;
    }

    public Jurisdiction copy() {
        return new Jurisdiction(dbRowId, jurisdictionId, name, clientPhoneNumber, clientPhoneNumberIntl, tzName);
    }

    public String getClientPhoneNumber() {
        return clientPhoneNumber;
    }

    public String getClientPhoneNumberIntl() {
        return clientPhoneNumberIntl;
    }

    public List<Client> getClients() {
        return clients;
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public long getJurisdictionId() {
        return jurisdictionId;
    }

    public String getName() {
        return name;
    }

    public List<TutorClient> getTutorClients() {
        return tutorClients;
    }

    public String getTzName() {
        return tzName;
    }

    public void setClientPhoneNumber(String clientPhoneNumber) {
        this.clientPhoneNumber = clientPhoneNumber;
    }

    public void setClientPhoneNumberIntl(String clientPhoneNumberIntl) {
        this.clientPhoneNumberIntl = clientPhoneNumberIntl;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setJurisdictionId(long jurisdictionId) {
        this.jurisdictionId = jurisdictionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTutorClients(List<TutorClient> tutorClients) {
        this.tutorClients = tutorClients;
    }

    public void setTzName(String tzName) {
        this.tzName = tzName;
    }

    /**
     * Changes the row id only when setDataId is true. For example, a local object with row 5,
     * synced from a server copy with row 0 and setDataId false, keeps row 5 and takes the other
     * five fields. A null argument throws NullPointerException.
     */
    public void syncWith(Jurisdiction jurisdiction, boolean setDataId) {
        // Copy the local row id too only when requested.
        if (setDataId) {
            setDbRowId(jurisdiction.getDbRowId());
        }

        // Update all the base table fields.
        setJurisdictionId(jurisdiction.getJurisdictionId());
        setName(jurisdiction.getName());
        setClientPhoneNumber(jurisdiction.getClientPhoneNumber());
        setClientPhoneNumberIntl(jurisdiction.getClientPhoneNumberIntl());
        setTzName(jurisdiction.getTzName());
    }
}
