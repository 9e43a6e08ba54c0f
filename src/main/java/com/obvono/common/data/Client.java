/*
 * Carries the client's own record between the server's JSON (the @Expose fields) and the local
 * table (dbRowId plus those fields). Jurisdiction, addresses, phones and settings have no JSON
 * keys and are attached with their setters after loading. copy and syncWith move only the scalar
 * fields. Every new scalar field must therefore be added to the full constructor, copy and
 * syncWith, which list them in the same order.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in client's own record (the client table and /clients/me), with its addresses,
 * phones and settings attached after loading.
 */
public class Client {

    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long clientId;

    @Expose
    @SerializedName("user_id")
    private long userId;

    /**
     * Only the id is read from JSON; the Jurisdiction object below is set separately, and nothing
     * keeps the two in step.
     */
    @Expose
    @SerializedName("jurisdiction_id")
    private long jurisdictionId;

    @Expose
    @SerializedName("balance")
    private double balance;

    @Expose
    @SerializedName("pending_tos_url")
    private String pendingTosUrl;

    /**
     * A reply without this key leaves it false, so the account then reads as inactive.
     */
    @Expose
    @SerializedName("account_active")
    private boolean accountActive;

    @Expose
    @SerializedName("name_parent")
    private String nameParent;

    @Expose
    @SerializedName("creditable_instant_trial_mins")
    private int creditableInstantTrialMins;

    /**
     * The names below, doubled s included, are used as they stand by their getters and setters.
     * All four stay null until set, and copy and syncWith never touch them.
     */
    private Jurisdiction jurisdiction;
    private List<ClientAddress> clientAddresss;
    private List<ClientPhone> clientPhones;
    private List<ClientSettings> clientSettingss;

    public Client() {
    }

    /**
     * Takes only the scalar fields; the linked objects and lists start null.
     */
    public Client(long dbRowId, long clientId, long userId, long jurisdictionId, double balance, String pendingTosUrl, boolean accountActive, String nameParent, int creditableInstantTrialMins) {
        this.dbRowId = dbRowId;
        this.clientId = clientId;
        this.userId = userId;
        this.jurisdictionId = jurisdictionId;
        this.balance = balance;
        this.pendingTosUrl = pendingTosUrl;
        this.accountActive = accountActive;
        this.nameParent = nameParent;
        this.creditableInstantTrialMins = creditableInstantTrialMins;
    }

    /**
     * Copies the scalar fields only; the linked objects and lists stay with the original.
     */
    public Client copy() {
        return new Client(dbRowId, clientId, userId, jurisdictionId, balance, pendingTosUrl, accountActive, nameParent, creditableInstantTrialMins);
    }

    public long getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getJurisdictionId() {
        return jurisdictionId;
    }

    public void setJurisdictionId(long jurisdictionId) {
        this.jurisdictionId = jurisdictionId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getPendingTosUrl() {
        return pendingTosUrl;
    }

    public void setPendingTosUrl(String pendingTosUrl) {
        this.pendingTosUrl = pendingTosUrl;
    }

    public boolean getAccountActive() {
        return accountActive;
    }

    public void setAccountActive(boolean accountActive) {
        this.accountActive = accountActive;
    }

    public String getNameParent() {
        return nameParent;
    }

    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }

    public int getCreditableInstantTrialMins() {
        return creditableInstantTrialMins;
    }

    public void setCreditableInstantTrialMins(int creditableInstantTrialMins) {
        this.creditableInstantTrialMins = creditableInstantTrialMins;
    }

    public Jurisdiction getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(Jurisdiction jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public List<ClientAddress> getClientAddresss() {
        return clientAddresss;
    }

    public void setClientAddresss(List<ClientAddress> clientAddresss) {
        this.clientAddresss = clientAddresss;
    }

    public List<ClientPhone> getClientPhones() {
        return clientPhones;
    }

    public void setClientPhones(List<ClientPhone> clientPhones) {
        this.clientPhones = clientPhones;
    }

    public List<ClientSettings> getClientSettingss() {
        return clientSettingss;
    }

    public void setClientSettingss(List<ClientSettings> clientSettingss) {
        this.clientSettingss = clientSettingss;
    }

    /**
     * Takes over the other record's values; the local row id only when includeDbRowId is set.
     */
    public void syncWith(Client other, boolean includeDbRowId) {
        // Leaving the flag false keeps this object's local row id, e.g. a row with dbRowId 3
        // synced from a parsed copy with dbRowId 0 stays 3; the jurisdiction and the three lists
        // are kept as they were.
        if (includeDbRowId) {
            setDbRowId(other.getDbRowId());
        }
        setClientId(other.getClientId());
        setUserId(other.getUserId());
        setJurisdictionId(other.getJurisdictionId());
        setBalance(other.getBalance());
        setPendingTosUrl(other.getPendingTosUrl());
        setAccountActive(other.getAccountActive());
        setNameParent(other.getNameParent());
        setCreditableInstantTrialMins(other.getCreditableInstantTrialMins());
    }

}
