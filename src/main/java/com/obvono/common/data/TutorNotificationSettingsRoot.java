/*
 * Groups notification settings into three lists read from the JSON keys email, sms and mobile
 * push, the last of which is mapped onto the push field. Each list holds TutorNotificationSetting
 * objects, and the accessors pass the stored lists through unchanged.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorNotificationSettingsRoot {

    @Expose
    @SerializedName("email")
    private List<TutorNotificationSetting> email;

    @Expose
    @SerializedName("sms")
    private List<TutorNotificationSetting> sms;

    @Expose
    @SerializedName("mobile push")
    private List<TutorNotificationSetting> push;

    /**
     * Stores the three list references as given, with no copy and no null check.
     */
    public TutorNotificationSettingsRoot(List<TutorNotificationSetting> email,
                                         List<TutorNotificationSetting> sms,
                                         List<TutorNotificationSetting> push) {
        this.email = email;
        this.sms = sms;
        this.push = push;
    }

    public List<TutorNotificationSetting> getEmail() {
        return this.email;
    }

    public List<TutorNotificationSetting> getPush() {
        return this.push;
    }

    public List<TutorNotificationSetting> getSms() {
        return this.sms;
    }

    public void setEmail(List<TutorNotificationSetting> email) {
        this.email = email;
    }

    public void setPush(List<TutorNotificationSetting> push) {
        this.push = push;
    }

    public void setSms(List<TutorNotificationSetting> sms) {
        this.sms = sms;
    }
}
