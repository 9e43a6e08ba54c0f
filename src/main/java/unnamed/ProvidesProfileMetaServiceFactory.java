package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesProfileMetaServiceFactory implements Provider2<ProfileMetaApi> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<TutorApi> vtApiProvider;
    private final Provider2<EventBus> eventBusProvider;

    public ProvidesProfileMetaServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<TutorApi> vtApiProvider, Provider2<EventBus> eventBusProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.vtApiProvider = vtApiProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public ProfileMetaApi get() {
        return providesProfileMetaService(module, applicationProvider.get(), vtApiProvider.get(), eventBusProvider.get());
    }

    public static ProvidesProfileMetaServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<TutorApi> vtApiProvider, Provider2<EventBus> eventBusProvider) {
        return new ProvidesProfileMetaServiceFactory(module, applicationProvider, vtApiProvider, eventBusProvider);
    }

    public static ProfileMetaApi providesProfileMetaService(ServiceModule instance, Context application, TutorApi vtApi, EventBus eventBus) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesProfileMetaService(application, vtApi, eventBus));
    }
}
