/*
 * Writes each of LlpOnlineSessionActivity's eight injected dependencies into its field by a
 * one-line static method. No call checks its argument or depends on another having run first.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity;
import org.greenrobot.eventbus.EventBus;

public final class LlpOnlineSessionActivity_MembersInjector implements MembersInjector2<LlpOnlineSessionActivity> {
    public static void injectEventBus(LlpOnlineSessionActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The field is typed by the LlpSessionService interface, so the activity sees only that
     * contract and not LlpSessionServiceImpl.
     */
    public static void injectOnlineSessionService(LlpOnlineSessionActivity instance, LlpSessionService onlineSessionService) {
        instance.onlineSessionService = onlineSessionService;
    }

    public static void injectWhiteboardService(LlpOnlineSessionActivity instance, WhiteboardService whiteboardService) {
        instance.whiteboardService = whiteboardService;
    }

    /**
     * The activity gets a LegacyPeerDataService, the same contract that LlpSessionServiceImpl
     * drives to reach the session's channels.
     */
    public static void injectPeerDataService(LlpOnlineSessionActivity instance, LegacyPeerDataService peerDataService) {
        instance.peerDataService = peerDataService;
    }

    public static void injectPrincipalService(LlpOnlineSessionActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectScheduleService(LlpOnlineSessionActivity instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    /**
     * The raw TutorApi is given as well, next to the services built on it.
     */
    public static void injectApi(LlpOnlineSessionActivity instance, TutorApi api) {
        instance.api = api;
    }

    public static void injectMessagingService(LlpOnlineSessionActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }
}
