/*
 * Holds one named on/off notification preference (name, description, boolean value) mapped by
 * Gson. It also keeps an unmapped row id, tutor id and tutorMe back-reference. No no-argument
 * constructor is declared, so code builds instances through the full constructor. copy() and
 * syncWith() move the six constructor fields and leave tutorMe alone.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorNotificationSetting {

    /**
     * Set only through setTutorMe(); the constructor, copy() and syncWith() never assign it, so a
     * copy has it null.
     */
    private TutorMe tutorMe;

    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long tutorNotificationSettingId;

    private long tutorId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Primitive boolean, so a missing value key leaves it false.
     */
    @Expose
    @SerializedName("value")
    private boolean value;

    public TutorNotificationSetting(long dbRowId,
                                    long tutorNotificationSettingId,
                                    long tutorId,
                                    String name,
                                    String description,
                                    boolean value) {
        this.dbRowId = dbRowId;
        this.tutorNotificationSettingId = tutorNotificationSettingId;
        this.tutorId = tutorId;
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public TutorNotificationSetting copy() {
        return new TutorNotificationSetting(
            dbRowId,
            tutorNotificationSettingId,
            tutorId,
            name,
            description,
            value
        );
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public long getTutorId() {
        return this.tutorId;
    }

    public TutorMe getTutorMe() {
        return this.tutorMe;
    }

    public long getTutorNotificationSettingId() {
        return this.tutorNotificationSettingId;
    }

    public boolean getValue() {
        return this.value;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorMe(TutorMe tutorMe) {
        this.tutorMe = tutorMe;
    }

    public void setTutorNotificationSettingId(long tutorNotificationSettingId) {
        this.tutorNotificationSettingId = tutorNotificationSettingId;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    /**
     * Copies id, tutorId, name, description and value from other, and dbRowId only when
     * overrideDbRowId is true; tutorMe is kept, and a null other throws NullPointerException.
     */
    public void syncWith(TutorNotificationSetting other, boolean overrideDbRowId) {
        if (overrideDbRowId) {
            setDbRowId(other.getDbRowId());
        }
        setTutorNotificationSettingId(other.getTutorNotificationSettingId());
        setTutorId(other.getTutorId());
        setName(other.getName());
        setDescription(other.getDescription());
        setValue(other.getValue());
    }
}
