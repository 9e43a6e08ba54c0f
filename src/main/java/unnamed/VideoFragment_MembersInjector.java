/*
 * Hands VideoFragment its event bus, session, peer data, analytics and principal services by
 * writing each argument into the fragment's field of the same name. The methods are static and
 * independent: order does not matter, nothing is checked, null is stored as given, and a later
 * call replaces the earlier value.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.VideoFragment;
import org.greenrobot.eventbus.EventBus;

public final class VideoFragment_MembersInjector implements MembersInjector2<VideoFragment> {
    public static void injectEventBus(VideoFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTutoringSessionService(VideoFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectPeerDataService(VideoFragment instance, PeerDataService peerDataService) {
        instance.peerDataService = peerDataService;
    }

    public static void injectAnalyticsService(VideoFragment instance, AnalyticsTracker analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectPrincipalService(VideoFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
