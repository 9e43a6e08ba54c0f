/*
 * Turns push data, chat updates and session reminders into Android notifications, and sets the
 * exact alarm for the next appointment reminder. handlePushMessage checks login, event source and
 * target user, and may start a reminder sync. If the notifications preference is on, it builds a
 * notification from the per-source table that initEventSourceInfoMap fills: fallback title, large
 * icon, analytics flow, and a drawer target picked by whether the user is a tutor. Chat and
 * session notifications first try to load an avatar and post from the loader callback either way.
 * The shared state is the fixed notification ids, the replaceable reminder PendingIntent and a
 * session-pending flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.data.PushMessage;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.messaging.services.impl.InNotificationMessageReplyIntentService;
import com.obvono.tutoringtools.receivers.AlarmBroadcastReceiver;
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService;
import unnamed.MainNavigator.DrawerDestination;
import com.obvono.tutoringtools.ui.activity.MessagingDrawerActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity.ProfileSettingsScreen;
import com.obvono.tutoringtools.ui.activity.VTActivity;

import unnamed.MainNavigator.Destination;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NotificationFactory implements BusSubscriber, NotificationsService {
    /**
     * Vibration timings in milliseconds, read by Android as alternating wait and vibrate spans:
     * wait 1000, buzz 1000, pause 1000, buzz 1000, pause 1000. Only the alerting branch of
     * showMessagingNotification uses it.
     */
    private static final long[] VIBRATE_PATTERN = new long[] { 1000, 1000, 1000, 1000, 1000 };
    /**
     * Fixed ids make each new chat notification replace the previous one. They also let
     * cancelMessagingNotification and cancelOnlineSessionNotification remove them without tracking
     * anything; push notifications use time-derived ids instead.
     */
    private static final int NOTIFICATION_ID_MESSAGING = 1;
    private static final int NOTIFICATION_ID_ONLINE_SESSION = 2;

    private final Context context;
    private final NspRepository vtNSPRepository;
    private final AppPreferences sharedPreferencesHelper;
    private final UserService userService;
    private final PrincipalService principalService;
    private final AnalyticsTracker analyticsService;

    private final ImageLoader imageLoadingService;

    private final String venueTextOnline;
    private final String venueTextInPerson;
    private final String nowTimeText;
    private final String timeDeltaStringFormat;
    private final String appointmentReminderMessageStringFormat;
    /**
     * Not final: the constructor seeds it with a bare broadcast so cancelAppointmentReminder works
     * before any reminder has been scheduled, and scheduleAppointmentReminder swaps in one
     * carrying reminder extras. Both use request code 0 and the same receiver, and PendingIntent
     * matching ignores extras, so they refer to the same system entry.
     */
    private PendingIntent scheduledAppointmentReminderPendingIntent;

    private final String defaultNotificationChannelId;
    private final String defaultNotificationChannelName;

    private final String messagingNotificationChannelId;
    private final String messagingNotificationChannelName;

    private final String scheduleNotificationChannelId;
    private final String scheduleNotificationChannelName;
    /**
     * Set when a session reminder is requested and cleared when it is posted or cancelled.
     * showOnlineSessionNotification posts only while it is true, so a cancel that lands while the
     * avatar is still loading keeps the late callback from posting.
     */
    private boolean pendingTutoringSessionNotificationNotDismissed = false;

    /**
     * Per-instance lookup from push event source to display and navigation info, filled once by
     * initEventSourceInfoMap. A source missing from it gets no content intent, no large icon, a
     * null analytics flow and its raw event-source value as title.
     */
    private final Map<PushMessage.EventSource, EventSourceInfo> PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP = new HashMap<>();

    /**
     * Order matters here: on Android O and later the channels must exist before any builder posts
     * to them, and the event-source table must be filled before handlePushMessage runs.
     * initEventSourceInfoMap reads string resources through the context, so the context field is
     * assigned first.
     */
    public NotificationFactory(
            final Context context,
            final NspRepository vtNSPRepository,
            final AppPreferences sharedPreferencesHelper,
            final UserService userService,
            final PrincipalService principalService,
            final AnalyticsTracker analyticsService,
            final ImageLoader imageLoadingService,
            final String venueTextOnline,
            final String venueTextInPerson,
            final String nowTimeText,
            final String timeDeltaStringFormat,
            final String appointmentReminderMessageStringFormat,
            final String messagingNotificationChannelId,
            final String messagingNotificationChannelName,
            final String scheduleNotificationChannelId,
            final String scheduleNotificationChannelName,
            final String defaultNotificationChannelId,
            final String defaultNotificationChannelName) {
        super();
        this.context = context;
        this.vtNSPRepository = vtNSPRepository;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.userService = userService;
        this.principalService = principalService;
        this.analyticsService = analyticsService;
        this.imageLoadingService = imageLoadingService;
        this.venueTextOnline = venueTextOnline;
        this.venueTextInPerson = venueTextInPerson;
        this.nowTimeText = nowTimeText;
        this.timeDeltaStringFormat = timeDeltaStringFormat;
        this.appointmentReminderMessageStringFormat = appointmentReminderMessageStringFormat;

        final Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent is returned as is, so a
        // reminder already set keeps its extras.
        this.scheduledAppointmentReminderPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        this.defaultNotificationChannelId = defaultNotificationChannelId;
        this.defaultNotificationChannelName = defaultNotificationChannelName;

        this.messagingNotificationChannelId = messagingNotificationChannelId;
        this.messagingNotificationChannelName = messagingNotificationChannelName;

        this.scheduleNotificationChannelId = scheduleNotificationChannelId;
        this.scheduleNotificationChannelName = scheduleNotificationChannelName;

        // Channel creation is skipped before API 26, where NotificationCompat ignores the channel
        // ids given to the builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannels();

        initEventSourceInfoMap();
    }

    @Override
    public void handleSilentSchedulePush(final PushMessage pushMessage) {
        // A logged-in user is required. The push only triggers a reminder sync when it is flagged
        // as a silent schedule push, and nothing is shown to the user.
        if (userService.isLoggedIn()) {
            if (pushMessage.isSilentSchedulePush()) startReminderSync();
        } else {
            Logger2.warning("Could not restore user state to handle silent schedule push message");
        }
    }

    @Override
    public void cancelAllNotifications() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void cancelAppointmentReminder() {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(scheduledAppointmentReminderPendingIntent);
    }

    @Override
    public void handlePushMessage(final Bundle messageDataAsBundle) {
        // Nothing is processed without a logged-in user, since the target-user check in
        // isValidPushMessage needs the current user id.
        if (userService.isLoggedIn()) {
            final Long currentMemberUserId = getCurrentUserId();

            // A missing event_source defaults to an empty string. If getByValue returns null for
            // it, or for any unknown value, the push is dropped with a debug log.
            final String eventSourceAsString = messageDataAsBundle.getString("event_source", "");
            final PushMessage.EventSource eventSource = PushMessage.EventSource.getByValue(eventSourceAsString);

            if (eventSource != null) {
                final PushMessage pushMessage = new PushMessage(messageDataAsBundle);

                // A valid push triggers a reminder sync first when it is a schedule push, then
                // goes to display. NSP pushes that fail validation, for example with a different
                // target user or a blank message, are still passed to
                // showPushNotificationIfEnabled and to the NSP repository; a valid NSP push only
                // goes to display.
                if (isValidPushMessage(pushMessage, currentMemberUserId)) {
                    if (pushMessage.isSchedulePush()) startReminderSync();
                    showPushNotificationIfEnabled(pushMessage);
                } else if (pushMessage.getEventSource() == PushMessage.EventSource.NSP) {
                    showPushNotificationIfEnabled(pushMessage);
                    vtNSPRepository.processMessage(pushMessage);
                }
            } else {
                Logger2.debug("Received push message with unknown structure: %s", messageDataAsBundle.toString());
            }
        } else {
            Logger2.warning("Could not restore user state to handle push message: %s", messageDataAsBundle.toString());
        }
    }

    @Override
    public void handleScheduleEvent(final Bundle messageDataAsBundle) {
        // Only schedule-source bundles are handled. The push runs through handlePushMessage first,
        // which for a valid schedule push already enqueues a job via startReminderSync. The job
        // enqueued here carries no shouldSyncAppointmentsBeforeScheduling extra, unlike that one.
        if (messageDataAsBundle.getString("event_source", "").equals(PushMessage.EventSource.SCHEDULE.getValue())) {
            handlePushMessage(messageDataAsBundle);
            final Intent reminderSchedulingIntentService = new Intent(context, ReminderSchedulingIntentService.class);
            ReminderSchedulingIntentService.enqueueReminderScheduling(context, reminderSchedulingIntentService);
        }
    }

    @Override
    public void cancelMessagingNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID_MESSAGING);
    }

    @Override
    public void cancelOnlineSessionNotification() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID_ONLINE_SESSION);
        pendingTutoringSessionNotificationNotDismissed = false;
    }

    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    public void scheduleAppointmentReminder(final AppointmentResult appointmentResult) {
        // The alarm is set for the appointment start time as given; no offset is applied here.
        final long reminderTimeInMillis = appointmentResult.getStartCalendar().getTimeInMillis();
        Logger2.debug("nxt-millis: %d", reminderTimeInMillis);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Only one reminder alarm is kept: the previous one is cancelled before the new extras are
        // attached.
        alarmManager.cancel(scheduledAppointmentReminderPendingIntent);

        // The reminder extras are built now from the appointment, a locale-aware date format, and
        // the time and venue strings passed to the constructor. They travel with the alarm to
        // AlarmBroadcastReceiver.
        final Bundle dataBundle = ReminderBundleFactory.createBundle(
                appointmentResult,
                new SimpleDateFormat(DateFormatter2.getAppointmentDateFormat(context), Locale.getDefault()),
                nowTimeText,
                timeDeltaStringFormat,
                appointmentReminderMessageStringFormat,
                venueTextOnline,
                venueTextInPerson);

        final Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtras(dataBundle);

        // Above API 30 a mutability flag must be given explicitly. FLAG_UPDATE_CURRENT replaces
        // the extras of the matching PendingIntent, so the receiver sees this appointment's
        // bundle.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            scheduledAppointmentReminderPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            scheduledAppointmentReminderPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // RTC_WAKEUP uses wall-clock time and wakes the device; setExact avoids the batching that
        // inexact alarms allow.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminderTimeInMillis, scheduledAppointmentReminderPendingIntent);
    }

    @Override
    public void showOnlineSessionReminder(
            final SessionAppointmentInfo onlineSessionInfo,
            final MessagingState messagingState) {
        // Raised before any avatar load so the callback path below can check it;
        // showOnlineSessionNotification lowers it after posting.
        pendingTutoringSessionNotificationNotDismissed = true;
        // Without messaging state there is no contact list to find the partner avatar in, so the
        // notification is posted at once without a large icon.
        final String contactImageUrl = messagingState != null
                ? onlineSessionInfo.findPartnerAvatar(messagingState)
                : null;

        if (contactImageUrl != null) {
            // Both callbacks post: a failed load still shows the reminder, just without the
            // bitmap.
            imageLoadingService.loadBitmap(contactImageUrl, new ImageLoader.ImageLoadCallback<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap object) {
                    showOnlineSessionNotification(onlineSessionInfo, object);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    showOnlineSessionNotification(onlineSessionInfo, null);
                }
            });
        } else {
            showOnlineSessionNotification(onlineSessionInfo, null);
        }
    }

    @Override
    public void showMessagingReminder(final MessagingState state, final ChatChannel chatChannel, MessageItem messageItem, boolean isConfirmingReply) {

        // The preference is checked before the avatar load, so disabled notifications cost no
        // image request.
        if (sharedPreferencesHelper.isNotificationsEnabled()) {
            // The contact is resolved from the channel participants, the user's own identity and
            // the known contacts. Its participant may be null, which is treated like a missing
            // avatar URL.
            final MessagingContact messagingContact = ParticipantLookup.findParticipant(
                    chatChannel.getParticipants(),
                    state.getMyIdentity(),
                    state.getContacts());

            final String avatarUrl = messagingContact.getParticipant() == null ? null : messagingContact.getParticipant().getAvatar();

            if (NameUtil.isBlank(avatarUrl)) {
                showMessagingNotification(messagingContact, chatChannel, messageItem, null, isConfirmingReply);
            } else {
                // As with the session reminder, a failed image load still posts the notification,
                // with no large icon.
                imageLoadingService.loadBitmap(avatarUrl, new ImageLoader.ImageLoadCallback<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap object) {
                        showMessagingNotification(
                                messagingContact, chatChannel, messageItem, object, isConfirmingReply);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        showMessagingNotification(
                                messagingContact, chatChannel, messageItem, null, isConfirmingReply);
                    }
                });
            }
        } else {
            Logger2.debug("notification received... notifications disabled, no display");
        }
    }

    /**
     * Returns the first value unless NameUtil.isBlank rejects it. It is used to fall back from an
     * empty push title to the table title; for example, an empty title with fallback "X" yields
     * "X".
     */
    public final String firstNonEmpty(final String firstValue, final String secondValue) {
        return NameUtil.isBlank(firstValue)
                ? secondValue
                : firstValue;
    }

    /**
     * Builds and posts one notification per push. Schedule pushes go to the schedule channel and
     * everything else to the default channel, and BigTextStyle shows the long message expanded.
     * After posting, an info event is sent with the source's analytics flow.
     */
    public final void showPushNotification(final PushMessage pushMessage) {
        String notificationTitleText = resolveNotificationTitle(pushMessage);

        final String iconOverride = getIconName(pushMessage.getEventSource());

        // The bundle is built before the content intent because createContentPendingIntent may add
        // to it for NSP pushes.
        final Bundle contentPendingIntentBundle = buildPushBundle(pushMessage);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                pushMessage.getEventSource() == PushMessage.EventSource.SCHEDULE
                        ? this.scheduleNotificationChannelId
                        : this.defaultNotificationChannelId)
                .setSmallIcon(R.drawable.ic_stat_vt_logo)
                .setContentTitle(notificationTitleText)
                .setContentText(pushMessage.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(pushMessage.getMessage()))
                .setColor(ContextCompat.getColor(this.context, R.color.notification_icon_color))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);

        // The large icon is rasterised from an SVG asset at the notification icon dimension.
        // ANNOUNCEMENT and unmapped sources have no asset and skip it.
        if (iconOverride != null)
            builder.setLargeIcon(
                    ImageUtils.loadSvgAssetSquareBitmap(
                            context,
                            iconOverride,
                            context.getResources().getDimensionPixelSize(R.dimen.notification_icon_size)));

        // Unmapped sources get no content intent; the notification is still posted.
        final PendingIntent contentIntent = createContentPendingIntent(pushMessage, contentPendingIntentBundle);
        // The id passed to notify below is the current time cut to an int, so successive pushes
        // get separate ids and stack rather than replace each other.
        if (contentIntent != null) builder.setContentIntent(contentIntent);

        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                Long.valueOf(System.currentTimeMillis()).intValue(),
                builder.build());

        // Analytics runs after posting whether or not the source is mapped; an unmapped source
        // sends a null flow.
        final AnalyticsFlow source = getAnalyticsScreen(pushMessage.getEventSource());

        this.analyticsService.sendEvent(
                new AnalyticsEvent.AnalyticsEventBuilder().setCategory(AnalyticsCategory.Notification)
                        .setAction(AnalyticsEvent.Action.Info)
                        .setFlow(source)
                        .build());
    }

    /**
     * Gathers the extras the tapped notification delivers to the launched screen. The event id is
     * stored under the chosen target's extra key only when the push carries one (-1 means none)
     * and the target names a key. For example, event id 42 with extra key K stores K=42, while
     * event id -1 stores nothing.
     */
    public final Bundle buildPushBundle(final PushMessage pushMessage) {
        final Bundle pendingIntentBundle = new Bundle();
        pendingIntentBundle.putBoolean("NavIsFromNotification", true);
        final EventSourceInfo eventSourceInfo = PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.get(pushMessage.getEventSource());
        final ActivityTarget actionTarget = selectActionTarget(eventSourceInfo);

        if (actionTarget != null) {
            if (pushMessage.getEventId() != -1L && actionTarget.getExtraKey() != null)
                pendingIntentBundle.putLong(actionTarget.getExtraKey(), pushMessage.getEventId());
        }

        // A web URL is forwarded for any source; NSP pushes additionally get their own title as
        // the web screen title.
        if (NameUtil.isNotBlank(pushMessage.getWebUrl())) {
            pendingIntentBundle.putString("webScreenUrl", pushMessage.getWebUrl());
        }

        if (pushMessage.getEventSource() == PushMessage.EventSource.NSP) {
            pendingIntentBundle.putString("webScreenTitle", pushMessage.getTitle());
        }

        // Alert extras are added only when shouldShowAlert allows, with the push title falling
        // back to the table title. Non-NSP pushes also pass the alert's open URL.
        if (shouldShowAlert(pushMessage)) {
            pendingIntentBundle.putString("pushMessageAlertTitle", firstNonEmpty(pushMessage.getTitle(), eventSourceInfo.getTitle()));
            pendingIntentBundle.putString("pushMessageAlertMessage", pushMessage.getMessage());
            if (pushMessage.getEventSource() != PushMessage.EventSource.NSP)
                pendingIntentBundle.putString("pushMessageAlertOpenUrl", pushMessage.getAlertOpenUrl());
        }

        return pendingIntentBundle;
    }

    /**
     * Targets the reply service with the conversation id and the contact identity so a reply typed
     * in the notification can be routed. FLAG_ONE_SHOT lets the intent fire once. The mutable flag
     * above API 30 is needed because RemoteInput writes the typed text into the intent when it is
     * sent.
     */
    public final PendingIntent createReplyPendingIntent(MessagingContact messagingContact, ChatChannel chatChannel) {
        final Intent createReplyIntent = new Intent(this.context, InNotificationMessageReplyIntentService.class);

        final Bundle bundle = new Bundle();
        bundle.putString("PARAM_CONVERSATION_ID", chatChannel.getIdentifier());
        bundle.putString("messagingContactIdentity", messagingContact.getMessagingIdentity().getIdentity());
        createReplyIntent.putExtras(bundle);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return PendingIntent.getService(this.context, 0, createReplyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getService(this.context, 0, createReplyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * NSP pushes get the web-screen analytics marker added to the shared bundle before the launch
     * intent is built; unmapped sources return null.
     */
    public final PendingIntent createContentPendingIntent(final PushMessage pushMessage, Bundle pendingIntentBundle) {
        final EventSourceInfo eventSourceInfo = PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.get(pushMessage.getEventSource());

        return eventSourceInfo != null
                ? createActivityPendingIntent(
                pushMessage,
                pushMessage.getEventSource() == PushMessage.EventSource.NSP
                        ? updateToWebActivityBundle(pendingIntentBundle)
                        : pendingIntentBundle,
                eventSourceInfo)
                : null;
    }

    private Bundle updateToWebActivityBundle(Bundle pendingIntentBundle) {
        // Mutates and returns the same bundle, so the caller's bundle also gains this entry.
        pendingIntentBundle.putSerializable("webScreenAnalyticsScreen", AnalyticsCategory.NSP);
        return pendingIntentBundle;
    }

    /**
     * Fills the table read by every push path; it is called once from the constructor. Each entry
     * gives the analytics flow, the fallback title, the large-icon asset name and two
     * ActivityTargets, which selectActionTarget chooses between. Entries built with getValue reuse
     * the raw event-source value as title; the rest use localized string resources.
     */
    public void initEventSourceInfoMap() {
        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.NSP,
                new EventSourceInfo(
                        AnalyticsFlow.OpenNsp,
                        PushMessage.EventSource.NSP.getValue(),
                        "tutoring.svg",
                        new ActivityTarget(DrawerDestination.NSPPage, null, null),
                        new ActivityTarget(DrawerDestination.NSPPage, null, null)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.CLIENT_INSTANT_SESSION,
                new EventSourceInfo(
                        AnalyticsFlow.GetInstant,
                        PushMessage.EventSource.CLIENT_INSTANT_SESSION.getValue(),
                        "tutoring.svg",
                        new ActivityTarget(DrawerDestination.InstantTutoring, null, null),
                        new ActivityTarget(DrawerDestination.Schedule, null, null)));

        // ANNOUNCEMENT passes no icon asset, so its notifications have no large icon.
        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.ANNOUNCEMENT,
                new EventSourceInfo(
                        AnalyticsFlow.Announcement,
                        PushMessage.EventSource.ANNOUNCEMENT.getValue(),
                        null,
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.Schedule, null, null)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.PROFILE,
                new EventSourceInfo(
                        AnalyticsFlow.Profile,
                        PushMessage.EventSource.PROFILE.getValue(),
                        "settings.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.TutorProfileSettings, null, null)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.ASSIGNMENT,
                new EventSourceInfo(
                        AnalyticsFlow.Assignment,
                        PushMessage.EventSource.ASSIGNMENT.getValue(),
                        "tutor_assign_with_tie.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.StudentList, null, null)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.CLIENT,
                new EventSourceInfo(
                        AnalyticsFlow.Client,
                        PushMessage.EventSource.CLIENT.getValue(),
                        "settings.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.Schedule, null, null)));
        // SCHEDULE is the only entry whose targets name a second-level Destination. Only schedule
        // pushes with an event id can therefore open a detail screen rather than just a drawer
        // section.
        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.SCHEDULE,
                new EventSourceInfo(
                        AnalyticsFlow.Calendar,
                        context.getString(R.string.notification_title_override_schedule),
                        "calendar.svg",
                        new ActivityTarget(DrawerDestination.Schedule, Destination.ScheduleDetails, "TutoringAppointmentId"),
                        new ActivityTarget(DrawerDestination.Schedule, Destination.ScheduleDetails, "TutoringAppointmentId")));
        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.TUTOR,
                new EventSourceInfo(
                        AnalyticsFlow.Tutor,
                        PushMessage.EventSource.TUTOR.getValue(),
                        "tutoring.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.StudentList, null, null)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.TUTOR_OPPORTUNITY,
                new EventSourceInfo(
                        AnalyticsFlow.Tutor,
                        context.getString(R.string.notification_title_override_tutor_opportunity),
                        "tutoring.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.Opportunity, null, null)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.TUTORING_SESSION,
                new EventSourceInfo(
                        AnalyticsFlow.OnlineSession,
                        context.getString(R.string.notification_title_override_online_session),
                        "tutoring.svg",
                        new ActivityTarget(DrawerDestination.ActivityLog, null, "sessionId"),
                        new ActivityTarget(DrawerDestination.ActivityLogTutor, null, "sessionId")));

        // Extras attached to a single target. When that target is chosen,
        // createActivityPendingIntent merges them into the launch bundle, so the tapped push
        // carries the TUTOR_ASSESSMENTS value under this key.
        final Bundle tutorAssessmentProfileSettingsBundle = new Bundle();
        tutorAssessmentProfileSettingsBundle.putSerializable("profileSettingsEnumValueToLaunchOnLoad", ProfileSettingsScreen.TUTOR_ASSESSMENTS);

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.TUTOR_ASSESSMENT,
                new EventSourceInfo(
                        AnalyticsFlow.Assessment,
                        context.getString(R.string.notification_title_override_tutor_assessment),
                        "tutoring.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.TutorProfileSettings, null, "assessmentSubjectId", tutorAssessmentProfileSettingsBundle)));

        PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.put(PushMessage.EventSource.CLIENT_LOW_HOURS,
                new EventSourceInfo(
                        AnalyticsFlow.Client,
                        context.getString(R.string.notification_title_override_client_low_hours),
                        "settings.svg",
                        new ActivityTarget(DrawerDestination.Dashboard, null, null),
                        new ActivityTarget(DrawerDestination.Schedule, null, null)));
    }

    public final boolean isEventSourceDisabled(PushMessage.EventSource eventSource) {
        return false;
    }

    /**
     * Returns null when the source has no table entry.
     */
    public final AnalyticsFlow getAnalyticsScreen(final PushMessage.EventSource eventSource) {
        final EventSourceInfo eventSourceInfo = PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.get(eventSource);
        return eventSourceInfo == null
                ? null
                : eventSourceInfo.getAnalyticsFlow();
    }

    /**
     * Returns the SVG asset name for the source's large icon, or null when the source is unmapped
     * or its entry has no asset.
     */
    public final String getIconName(final PushMessage.EventSource eventSource) {
        final EventSourceInfo eventSourceInfo = PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.get(eventSource);
        final String iconName = eventSourceInfo == null
                ? null
                : eventSourceInfo.getIconName();
        return iconName != null ? iconName : null;
    }

    /**
     * Messaging and schedule channels get high importance; the default channel gets default
     * importance. Recreating a channel that already exists does not reset the importance the user
     * chose; the system only updates its name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannels() {
        createChannel(defaultNotificationChannelId, defaultNotificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        createChannel(messagingNotificationChannelId, messagingNotificationChannelName, NotificationManager.IMPORTANCE_HIGH);
        createChannel(scheduleNotificationChannelId, scheduleNotificationChannelName, NotificationManager.IMPORTANCE_HIGH);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(final String channelId,
                                    final String channelName,
                                    final int importance) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel notificationChannel =
                new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Asks the scheduling service to sync appointments before scheduling, unlike the plain job
     * enqueued by handleScheduleEvent.
     */
    public final void startReminderSync() {
        final Intent reminderSchedulingIntentService = new Intent(context, ReminderSchedulingIntentService.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("shouldSyncAppointmentsBeforeScheduling", true);
        reminderSchedulingIntentService.putExtras(bundle);
        ReminderSchedulingIntentService.enqueueReminderScheduling(context, reminderSchedulingIntentService);
    }

    /**
     * A blank message never alerts. Otherwise the push's own flag wins, and without it only
     * announcements alert. Example: an ANNOUNCEMENT with text and no flag returns true, while a
     * SCHEDULE push with the same returns false.
     */
    public final boolean shouldShowAlert(final PushMessage pushMessage) {
        if (NameUtil.isBlank(pushMessage.getMessage())) {
            return false;
        } else if (pushMessage.isShouldAlert()) {
            return true;
        } else {
            return pushMessage.getEventSource() == PushMessage.EventSource.ANNOUNCEMENT;
        }
    }

    /**
     * Tutors get the second (principal) target in each map entry; everyone else gets the first. Returns
     * null for unmapped sources.
     */
    public final ActivityTarget selectActionTarget(final EventSourceInfo eventSourceInfo) {
        if (eventSourceInfo == null) {
            return null;
        } else {
            final boolean principal = principalService.isTutor();
            return principal ? eventSourceInfo.getPrincipalTarget() : eventSourceInfo.getBasicTarget();
        }
    }

    /**
     * The second-level destination is used only when the push has an event id (not -1); without
     * one the intent opens just the drawer section. Target extras are merged into the passed
     * bundle itself. The single intent goes through TaskStackBuilder with request code 0 and
     * FLAG_UPDATE_CURRENT, so a matching earlier PendingIntent has its extras replaced.
     */
    public final PendingIntent createActivityPendingIntent(final PushMessage pushMessage,
                                                           final Bundle extrasBundle,
                                                           final EventSourceInfo eventSourceInfo) {
        PendingIntent pendingIntent = null;
        final ActivityTarget activityTarget = selectActionTarget(eventSourceInfo);

        if (activityTarget != null) {
            final Destination destination = pushMessage.getEventId() != -1L
                    ? activityTarget.getDestination()
                    : null;
            if (extrasBundle != null) {
                final Bundle targetExtras = activityTarget.getExtras();
                if (targetExtras != null) {
                    extrasBundle.putAll(targetExtras);
                }
            }
            final DrawerDestination drawerDestination = activityTarget.getDrawerDestination();
            final Intent intent = VTActivity.createCrossDrawerIntent(
                    context,
                    drawerDestination,
                    extrasBundle,
                    destination);

            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return pendingIntent;
    }

    /**
     * Checks run in order, and the first failure logs a warning and returns false: missing current
     * user, different target user, blank message, disabled source. Example: current user 7 and
     * target 8 fails at the second check, whatever the message says.
     */
    public final boolean isValidPushMessage(final PushMessage pushMessage, final Long currentMemberUserId) {
        if (currentMemberUserId == null) {
            Logger2.warning("No current user id");
        } else if (!currentMemberUserId.equals(pushMessage.getTargetUserId())) {
            Logger2.warning("Current user id does not match targeted user id. current:%d target:%d",
                    currentMemberUserId, pushMessage.getTargetUserId());
        } else if (NameUtil.isBlank(pushMessage.getMessage())) {
            Logger2.warning("No message to display.  Invalid.");
        } else if (isEventSourceDisabled(pushMessage.getEventSource())) {
            Logger2.warning("Disabled event source.  Invalid. source: %s", pushMessage.getEventSource());
        } else {
            return true;
        }
        return false;
    }

    /**
     * Null when no current user is available, in which case isValidPushMessage rejects every push.
     */
    public final Long getCurrentUserId() {
        return userService.getCurrentUser() != null
                ? userService.getCurrentUser().getUserId()
                : null;
    }

    public final void showPushNotificationIfEnabled(final PushMessage pushMessage) {
        if (sharedPreferencesHelper.isNotificationsEnabled())
            showPushNotification(pushMessage);
        else
            Logger2.debug("notification received... notifications disabled, no display");
    }

    /**
     * Falls back in two steps: the push title, else the table title for the source, else the raw
     * event-source value for unmapped sources. Example: a blank-titled SCHEDULE push takes the
     * localized schedule title resource.
     */
    public final String resolveNotificationTitle(PushMessage pushMessage) {
        String title = pushMessage.getTitle();

        if (NameUtil.isBlank(title)) {
            final PushMessage.EventSource eventSource = pushMessage.getEventSource();
            title = eventSource.getValue();
            final EventSourceInfo eventSourceInfo = PUSH_MESSAGE_NOTIFICATION_EVENT_SOURCE_INFO_MAP.get(eventSource);

            if (eventSourceInfo != null) {
                title = eventSourceInfo.getTitle();
            }
        }
        return title;
    }

    /**
     * Returns the contact's name for messages the contact wrote and null for all others.
     * MessagingStyle treats a null sender as the user, shown with the "me" name given to the
     * style.
     */
    public final String getSenderDisplayName(MessageItem messageItem, MessagingContact messagingContact) {
        if (NameUtil.equal(messageItem.getAuthor(), messagingContact.getMessagingIdentity().getIdentity())) {
            return messagingContact.getDisplayName();
        }

        return null;
    }


    /**
     * Posts the chat as a MessagingStyle notification under one fixed id, so each call replaces
     * the previous chat notification. Tapping opens the messaging screen for the contact, and the
     * inline reply action sends text to the reply service.
     */
    public final void showMessagingNotification(MessagingContact messagingContact, ChatChannel chatChannel, MessageItem messageItem, Bitmap avatarBitmap, boolean isConfirmingReply) {
        final Intent intent = new Intent(context, MessagingDrawerActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("messagingContactIdentity", messagingContact.getMessagingIdentity().getIdentity());
        intent.putExtras(bundle);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(context.getString(R.string.notification_messaging_display_me));
        final List<MessageItem> sortedMessages = chatChannel.getMessageItems().getMessageItemList();
        // Sorted by message index, in the list returned by the channel, so the last seven picked
        // below are the newest.
        Collections.sort(sortedMessages, (lhs, rhs) -> (int) (lhs.getMessageIndex() - rhs.getMessageIndex()));

        // only the last seven messages go into the notification
        int start = sortedMessages.size() - 7;
        // Example: 10 messages give start 3, adding indexes 3 to 9. 4 messages give -3, which is
        // clamped to 0 so all four are added.
        if (start < 0) {
            start = 0;
        }

        for (int i=start; i <= (sortedMessages.size() - 1); i++) {
            MessageItem message = sortedMessages.get(i);
            messagingStyle.addMessage(message.getMessageBody(), message.getTimeStampAsCalendar().getTimeInMillis(), getSenderDisplayName(message, messagingContact));
        }

        // The reply service must use this key to read the typed text back from the intent.
        final RemoteInput remoteInput = new RemoteInput.Builder("messagingReplyRemoteInputKey")
                .setLabel(context.getString(R.string.notification_messaging_reply_input_placeholder))
                .build();

        final PendingIntent createReplyPendingIntent = createReplyPendingIntent(messagingContact, chatChannel);

        // setAllowGeneratedReplies lets the system offer suggested replies alongside the typed
        // one.
        final NotificationCompat.Action action =
                new NotificationCompat.Action.Builder(
                        0,
                        context.getString(R.string.notification_messaging_reply_button_label),
                        createReplyPendingIntent)
                        .addRemoteInput(remoteInput)
                        .setAllowGeneratedReplies(true)
                        .build();

        // A null messageItem gives empty collapsed text; the expanded style still lists the recent
        // messages.
        final String contentText = messageItem == null
                ? ""
                : messageItem.getMessageBody();

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, messagingNotificationChannelId)
                        .setContentTitle(messagingContact.getDisplayName())
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.ic_stat_vt_logo)
                        .setColor(ContextCompat.getColor(context, R.color.notification_icon_color))
                        .setAutoCancel(true)
                        .addAction(action)
                        .setStyle(messagingStyle);

        // A new incoming message alerts with vibration and the default sound. When re-posting to
        // confirm a sent reply, sound and vibration are turned off and a different priority is
        // set, so the update is quiet.
        if (!isConfirmingReply) {
            builder.setPriority(4)
                    .setVibrate(VIBRATE_PATTERN)
                    .setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setPriority(2)
                    .setVibrate(null)
                    .setDefaults(0);
        }

        // The bitmap is null when the avatar URL was blank or failed to load, leaving no large
        // icon.
        builder.setLargeIcon(avatarBitmap);

        builder.setContentIntent(pendingIntent);

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID_MESSAGING, builder.build());
    }

    /**
     * Posts only while the pending flag is still set, then clears it. Each
     * showOnlineSessionReminder call thus yields at most one notification, and a cancel in between
     * suppresses it.
     */
    public final void showOnlineSessionNotification(
            final SessionAppointmentInfo onlineSessionInfo,
            final Bitmap bitmap) {
        if (pendingTutoringSessionNotificationNotDismissed) {

            final String text = context.getString(R.string.format_message_session_description);
            // The same format string is filled differently for tutors (student name) and clients (tutor name).
            final String convertedText = principalService.isTutor() ?
                    onlineSessionInfo.formatWithStudentName(text) : onlineSessionInfo.formatWithAppointment(text);

            // Auto-cancel is off so tapping does not dismiss it, and onlyAlertOnce keeps re-posts
            // under the same id from alerting again. cancelOnlineSessionNotification removes it.
            final NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, defaultNotificationChannelId)
                            .setSmallIcon(R.drawable.ic_stat_session_reminder)
                            .setContentTitle(convertedText)
                            .setContentText(context.getString(R.string.message_notification_online_session))
                            .setColor(ContextCompat.getColor(context, R.color.notification_icon_color))
                            .setOnlyAlertOnce(true)
                            .setAutoCancel(false);

            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }

            final boolean demo = onlineSessionInfo.isDemo();
            final Bundle intentBundle = new Bundle();
            intentBundle.putBoolean("NavIsFromNotification", true);
            // Demo sessions send the literal "demo" instead of the appointment id, which is
            // otherwise sent as a decimal string; getAppointment is not read for demos.
            intentBundle.putString(
                    "tutoringAppointmentId",
                    demo ? "demo" : Long.toString(onlineSessionInfo.getAppointment().getTutoringAppointmentId()));
            final Intent onlineSessionIntent = new Intent(context, OnlineSessionLaunchActivity.class);
            onlineSessionIntent.putExtras(intentBundle);
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(onlineSessionIntent);

            PendingIntent contentIntent = null;

            // Same request code 0 scheme as the other activity intents; FLAG_UPDATE_CURRENT
            // refreshes the extras of a matching PendingIntent.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            builder.setContentIntent(contentIntent);

            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id, so a later session reminder replaces this one.
            notificationManager.notify(NOTIFICATION_ID_ONLINE_SESSION, builder.build());

            pendingTutoringSessionNotificationNotDismissed = false;
        }
    }
}
