package unnamed;

import javax.inject.Named;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;

public final class OnlineSessionService_MembersInjector implements MembersInjector2<ConferenceServiceImpl> {

    private Provider2<ConferenceListener> audioVisualServiceProvider;

    /**
     * The "tokbox" qualifier picks which ConferenceListener binding fills audioVisualService.
     */
    @Named("tokbox")
    public static void injectAudioVisualService(ConferenceServiceImpl instance, ConferenceListener audioVisualService) {
        instance.audioVisualService = audioVisualService;
    }
}
