/*
 * Fills a ConferenceServiceImpl's audio-video listener. The static injectAudioVisualService writes
 * the given ConferenceListener straight into the instance's audioVisualService field, so that
 * field must stay visible within the package.
 */
package unnamed;

import javax.inject.Named;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import javax.inject.Provider;

public final class ConferenceServiceImpl_MembersInjector implements MembersInjector2<ConferenceServiceImpl> {

    private Provider<ConferenceListener> audioVisualServiceProvider;

    /**
     * The "tokbox" qualifier picks which ConferenceListener binding fills audioVisualService.
     */
    @Named("tokbox")
    public static void injectAudioVisualService(ConferenceServiceImpl instance, ConferenceListener audioVisualService) {
        instance.audioVisualService = audioVisualService;
    }
}
