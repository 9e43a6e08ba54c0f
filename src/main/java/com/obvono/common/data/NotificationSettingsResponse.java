/*
 * Wraps the notifications object of a JSON response as a TutorNotificationSettingsRoot. The only
 * constructor needs that object, and the setter can replace it later.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettingsResponse {
    @SerializedName("notifications")
    @Expose
    private TutorNotificationSettingsRoot notifications;

    public NotificationSettingsResponse(TutorNotificationSettingsRoot notifications) {
        this.notifications = notifications;
    }

    public TutorNotificationSettingsRoot getNotifications() {
        return notifications;
    }

    public void setNotifications(TutorNotificationSettingsRoot notifications) {
        this.notifications = notifications;
    }
}
