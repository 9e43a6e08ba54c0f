/*
 * Supplies a ProfileMetaService by resolving seven providers and passing them, together with the
 * stored ServiceModule, to the module's providesProfileDataOperationService. On every call, get()
 * resolves the providers in declaration order and reaches the module again, because nothing is
 * cached. The static providesProfileDataOperationService is the single path to the module, used by
 * get() and by callers that already hold resolved instances.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesProfileDataOperationServiceFactory implements Provider<ProfileMetaService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Named as a service provider but typed Provider<ProfileMetaApi>, the same type
     * ProvidesProfileMetaServiceFactory returns; the module receives a ProfileMetaApi.
     */
    private final Provider<ProfileMetaApi> profileMetaServiceProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<ClientService> clientServiceProvider;
    private final Provider<TutorMeService> tutorMeServiceProvider;

    /**
     * Stores providers only. None is called here, so a null provider fails only on the first
     * get().
     */
    public ProvidesProfileDataOperationServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<ProfileMetaApi> profileMetaServiceProvider, Provider<PrincipalService> principalServiceProvider, Provider<UserService> userServiceProvider, Provider<ClientService> clientServiceProvider, Provider<TutorMeService> tutorMeServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.profileMetaServiceProvider = profileMetaServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.clientServiceProvider = clientServiceProvider;
        this.tutorMeServiceProvider = tutorMeServiceProvider;
    }

    /**
     * If a provider throws, the later ones are skipped and the module is not called. On success
     * each call may return a distinct ProfileMetaService, depending on the providers and the
     * module.
     */
    @Override
    public ProfileMetaService get() {
        return providesProfileDataOperationService(module, applicationProvider.get(), eventBusProvider.get(), profileMetaServiceProvider.get(), principalServiceProvider.get(), userServiceProvider.get(), clientServiceProvider.get(), tutorMeServiceProvider.get());
    }

    public static ProvidesProfileDataOperationServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<ProfileMetaApi> profileMetaServiceProvider, Provider<PrincipalService> principalServiceProvider, Provider<UserService> userServiceProvider, Provider<ClientService> clientServiceProvider, Provider<TutorMeService> tutorMeServiceProvider) {
        return new ProvidesProfileDataOperationServiceFactory(module, applicationProvider, eventBusProvider, profileMetaServiceProvider, principalServiceProvider, userServiceProvider, clientServiceProvider, tutorMeServiceProvider);
    }

    /**
     * The arguments pass to the module unchanged and in the same order, and its result is returned
     * through BuilderPreconditions.checkNotNullFromProvides.
     */
    public static ProfileMetaService providesProfileDataOperationService(ServiceModule instance, Context application, EventBus eventBus, ProfileMetaApi profileMetaService, PrincipalService principalService, UserService userService, ClientService clientService, TutorMeService tutorMeService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesProfileDataOperationService(application, eventBus, profileMetaService, principalService, userService, clientService, tutorMeService));
    }
}
