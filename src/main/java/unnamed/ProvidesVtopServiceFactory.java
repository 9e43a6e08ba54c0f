package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesVtopServiceFactory implements Provider2<VtopSessionApi> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;

    public ProvidesVtopServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public VtopSessionApi get() {
        return providesVtopService(module, applicationProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesVtopServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        return new ProvidesVtopServiceFactory(module, applicationProvider, sharedPreferencesHelperProvider, eventBusProvider, vtApiProvider);
    }

    public static VtopSessionApi providesVtopService(ServiceModule instance, Context application, AppPreferences sharedPreferencesHelper, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesVtopService(application, sharedPreferencesHelper, eventBus, vtApi));
    }
}
