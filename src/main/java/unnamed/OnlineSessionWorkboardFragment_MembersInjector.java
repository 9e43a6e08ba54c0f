package unnamed;

import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;
import org.greenrobot.eventbus.EventBus;

public final class OnlineSessionWorkboardFragment_MembersInjector implements MembersInjector2<OnlineSessionWorkboardFragment> {
    public static void injectTutoringSessionService(OnlineSessionWorkboardFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectEventBus(OnlineSessionWorkboardFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectSharedPreferencesHelper(OnlineSessionWorkboardFragment instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
