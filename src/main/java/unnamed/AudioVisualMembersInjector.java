package unnamed;

import com.obvono.tutoringtools.audiovideo.ConferenceListener;

public final class AudioVisualMembersInjector implements MembersInjector2<OnlineSessionService> {

    private Provider2<ConferenceListener> audioVisualServiceProvider;

    /**
     * The "tokbox" qualifier picks which ConferenceListener binding fills audioVisualService.
     */
    @Named("tokbox")
    public static void injectAudioVisualService(OnlineSessionService instance, ConferenceListener audioVisualService) {
        instance.audioVisualService = audioVisualService;
    }
}
