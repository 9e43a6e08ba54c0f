package unnamed;

import javax.inject.Named;
import dagger.MembersInjector;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;

public final class AudioVisualMembersInjector implements MembersInjector<OnlineSessionService> {

    private Provider2<ConferenceListener> audioVisualServiceProvider;

    /**
     * The "tokbox" qualifier picks which ConferenceListener binding fills audioVisualService.
     */
    @Named("tokbox")
    public static void injectAudioVisualService(OnlineSessionService instance, ConferenceListener audioVisualService) {
        instance.audioVisualService = audioVisualService;
    }
}
