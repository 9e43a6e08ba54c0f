package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Wraps the tree found under the "notifications" key; it has only the one-argument constructor.
 */
public class NotificationSettingsResponse {
    @FieldKey("notifications")
    @Exposed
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
