/*
 * Wraps the setting list for sending; the getter lets the converter read it, and the list is the
 * caller's own, not a copy.
 */
package com.obvono.common.data;

import java.util.List;

/**
 * The tutor's notification switches; NotificationSettingsRequestConverter writes them for the
 * server.
 */
public class NotificationSettingsUpdateRequest {
    private List<TutorNotificationSetting> notifications;

    public NotificationSettingsUpdateRequest(List<TutorNotificationSetting> notifications) {
        this.notifications = notifications;
    }

    public List<TutorNotificationSetting> getNotifications() {
        return notifications;
    }
}
