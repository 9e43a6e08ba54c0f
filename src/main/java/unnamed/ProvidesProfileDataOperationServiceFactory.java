package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesProfileDataOperationServiceFactory implements Provider2<ProfileMetaService> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<ProfileMetaApi> profileMetaServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<UserRoleType> userServiceProvider;
    private final Provider2<ClientService> clientServiceProvider;
    private final Provider2<TutorMeService> tutorMeServiceProvider;

    public ProvidesProfileDataOperationServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<ProfileMetaApi> profileMetaServiceProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<UserRoleType> userServiceProvider, Provider2<ClientService> clientServiceProvider, Provider2<TutorMeService> tutorMeServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.profileMetaServiceProvider = profileMetaServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.clientServiceProvider = clientServiceProvider;
        this.tutorMeServiceProvider = tutorMeServiceProvider;
    }

    @Override
    public ProfileMetaService get() {
        return providesProfileDataOperationService(module, applicationProvider.get(), eventBusProvider.get(), profileMetaServiceProvider.get(), principalServiceProvider.get(), userServiceProvider.get(), clientServiceProvider.get(), tutorMeServiceProvider.get());
    }

    public static ProvidesProfileDataOperationServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<ProfileMetaApi> profileMetaServiceProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<UserRoleType> userServiceProvider, Provider2<ClientService> clientServiceProvider, Provider2<TutorMeService> tutorMeServiceProvider) {
        return new ProvidesProfileDataOperationServiceFactory(module, applicationProvider, eventBusProvider, profileMetaServiceProvider, principalServiceProvider, userServiceProvider, clientServiceProvider, tutorMeServiceProvider);
    }

    public static ProfileMetaService providesProfileDataOperationService(ServiceModule instance, Context application, EventBus eventBus, ProfileMetaApi profileMetaService, PrincipalService principalService, UserRoleType userService, ClientService clientService, TutorMeService tutorMeService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesProfileDataOperationService(application, eventBus, profileMetaService, principalService, userService, clientService, tutorMeService));
    }
}
