/*
 * Declares the operations only, leaving how each is shown to implementations. Push payloads come
 * in two forms: a parsed PushMessage for the silent schedule push, and a raw Bundle for other
 * pushes and schedule events. Both reminder methods take the current MessagingState along with the
 * session or message they are about.
 */
package unnamed;

import android.os.Bundle;

import com.obvono.common.data.PushMessage;

/**
 * Shows the app's notifications (push messages, messages, online sessions) and schedules the
 * appointment reminder.
 */
public interface NotificationsService {

    void handleSilentSchedulePush(PushMessage pushMessage);

    void cancelAllNotifications();

    void cancelAppointmentReminder();

    void handlePushMessage(Bundle messageDataAsBundle);

    void handleScheduleEvent(Bundle messageDataAsBundle);

    void cancelMessagingNotification();

    void cancelOnlineSessionNotification();

    void scheduleAppointmentReminder(AppointmentResult appointmentResult);

    void showOnlineSessionReminder(SessionAppointmentInfo onlineSessionInfo, MessagingState messagingState);

    void showMessagingReminder(MessagingState state, ChatChannel chatChannel, MessageItem messageItem, boolean isConfirmingReply);
}
