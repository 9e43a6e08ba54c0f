/*
 * Supplies a ConferenceListener to the injection graph by calling
 * ServiceModule.provideConferenceListener with a context, event bus and principal service. The
 * constructor and create store the providers without calling them. get() resolves the three and
 * routes through the static provideService, so both paths share one construction step and one null
 * check. The class name speaks of an audio-visual service, but what the code builds and returns is
 * only the ConferenceListener from that module method.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.obvono.tutoringtools.audiovideo.ConferenceListener;

/**
 * Builds a ConferenceListener through the module, using the context, event bus and principal
 * service from their providers.
 */
public final class ProvidesZoomAudioVisualServiceFactory implements Provider<ConferenceListener>
{
    /**
     * The module whose provideConferenceListener builds the listener. It is shared across calls.
     */
    private final ServiceModule module;
    /**
     * These three providers match the module method's parameters in order.
     */
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    
    /**
     * Only assigns fields. A provider that throws does so later, inside get().
     */
    public ProvidesZoomAudioVisualServiceFactory(final ServiceModule module, final Provider<Context> contextProvider, final Provider<EventBus> eventBusProvider, final Provider<PrincipalService> principalServiceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.principalServiceProvider = principalServiceProvider;
    }
    
    /**
     * Same as the constructor. Here the module parameter is named serviceModule.
     */
    public static ProvidesZoomAudioVisualServiceFactory create(final ServiceModule serviceModule, final Provider<Context> contextProvider, final Provider<EventBus> eventBusProvider, final Provider<PrincipalService> principalServiceProvider) {
        return new ProvidesZoomAudioVisualServiceFactory(serviceModule, contextProvider, eventBusProvider, principalServiceProvider);
    }
    
    /**
     * Static form that needs no factory instance. The module's result passes through
     * BuilderPreconditions.checkNotNull.
     */
    public static ConferenceListener provideService(final ServiceModule serviceModule, final Context context, final EventBus eventBus, final PrincipalService principalService) {
        // get() delegates here, so this is the single place where the module is asked for a
        // listener.
        return BuilderPreconditions.checkNotNull(serviceModule.provideConferenceListener(context, eventBus, principalService));
    }
    
    @Override
    public ConferenceListener get() {
        // Nothing is cached: every call resolves all three providers and asks the module again.
        return provideService(this.module, this.contextProvider.get(), this.eventBusProvider.get(), this.principalServiceProvider.get());
    }
}
