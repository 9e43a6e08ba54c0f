/*
 * Static helpers write an EventBus or a MessagingService straight into the matching field of a
 * MessagingConversationActivity; each call replaces the previous value, and a null argument is
 * stored as given. The nine Provider fields hold suppliers for the activity's dependencies, two of
 * them typed EventBus.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Named;
import com.obvono.tutoringtools.ui.activity.MessagingConversationActivity;

public final class MessagingConversationActivity_MembersInjector implements MembersInjector2<MessagingConversationActivity> {
    private Provider<EventBus> eventBusProvider;

    private Provider<MessagingService> messagingServiceProvider;

    private Provider<UserService> userServiceProvider;

    private Provider<RatingPrompt> rateUsServiceProvider;

    private Provider<AppPreferences> sharedPreferencesHelperProvider;

    private Provider<ReadyCheck> requireUpdateServiceProvider;

    private Provider<ActivityAware> surveyServiceProvider;

    private Provider<ActivityDelegate> incompleteProfileServiceProvider;

    private Provider<EventBus> eventBusProvider2;

    /**
     * Being static, this needs no injector instance and works on any activity passed in.
     */
    public static void injectEventBus(MessagingConversationActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    @Named("default")
    public static void injectMessagingService(MessagingConversationActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }
}
