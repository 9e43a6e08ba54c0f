package unnamed;

import org.greenrobot.eventbus.EventBus;
import javax.inject.Named;
import com.obvono.tutoringtools.ui.activity.MessagingConversationActivity;

public final class MessagingConversationActivity_MembersInjector implements MembersInjector2<MessagingConversationActivity> {
    private Provider2<EventBus> eventBusProvider;

    private Provider2<MessagingService> messagingServiceProvider;

    private Provider2<UserRoleType> userServiceProvider;

    private Provider2<AccountService> rateUsServiceProvider;

    private Provider2<AppPreferences> sharedPreferencesHelperProvider;

    private Provider2<ReadyCheck> requireUpdateServiceProvider;

    private Provider2<ActivityAware> surveyServiceProvider;

    private Provider2<ActivityDelegate> incompleteProfileServiceProvider;

    private Provider2<EventBus> eventBusProvider2;

    /**
     * Writes the field directly, so the field must be visible from this package and is set only
     * after the instance is constructed.
     */
    public static void injectEventBus(MessagingConversationActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * Uses the "default" binding name to pick this dependency.
     */
    @Named("default")
    public static void injectMessagingService(MessagingConversationActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }
}
