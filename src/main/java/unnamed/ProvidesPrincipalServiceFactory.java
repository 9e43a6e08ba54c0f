package unnamed;

import com.obvono.common.data.Address;
import com.obvono.common.data.Client;
import com.obvono.common.data.ClientAddress;
import com.obvono.common.data.ClientPhone;
import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.Phone;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorAddress;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutorPhone;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsOtherLanguage;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesPrincipalServiceFactory implements Provider2<PrincipalService> {
    private final ServiceModule module;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<ClientService> clientServiceProvider;
    private final Provider2<TutorMeService> tutorMeServiceProvider;
    private final Provider2<AvatarService> avatarServiceProvider;
    private final Provider2<Repository<FeedbackType>> feedbackTypeRepositoryProvider;
    private final Provider2<Repository<Client>> clientRepositoryProvider;
    private final Provider2<Repository<TutorMe>> tutorMeRepositoryProvider;
    private final Provider2<Repository<Phone>> phoneRepositoryProvider;
    private final Provider2<Repository<Address>> addressRepositoryProvider;
    private final Provider2<Repository<ClientPhone>> clientPhoneRepositoryProvider;
    private final Provider2<Repository<ClientAddress>> clientAddressRepositoryProvider;
    private final Provider2<Repository<ClientSettings>> clientSettingsRepositoryProvider;
    private final Provider2<Repository<TutorPhone>> tutorPhoneRepositoryProvider;
    private final Provider2<Repository<TutorAddress>> tutorAddressRepositoryProvider;
    private final Provider2<Repository<TutorSettings>> tutorSettingsRepositoryProvider;
    private final Provider2<Repository<TutorSettingsOtherLanguage>> tutorSettingsOtherLanguageRepositoryProvider;
    private final Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider;

    public ProvidesPrincipalServiceFactory(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<ClientService> clientServiceProvider, Provider2<TutorMeService> tutorMeServiceProvider, Provider2<AvatarService> avatarServiceProvider, Provider2<Repository<FeedbackType>> feedbackTypeRepositoryProvider, Provider2<Repository<Client>> clientRepositoryProvider, Provider2<Repository<TutorMe>> tutorMeRepositoryProvider, Provider2<Repository<Phone>> phoneRepositoryProvider, Provider2<Repository<Address>> addressRepositoryProvider, Provider2<Repository<ClientPhone>> clientPhoneRepositoryProvider, Provider2<Repository<ClientAddress>> clientAddressRepositoryProvider, Provider2<Repository<ClientSettings>> clientSettingsRepositoryProvider, Provider2<Repository<TutorPhone>> tutorPhoneRepositoryProvider, Provider2<Repository<TutorAddress>> tutorAddressRepositoryProvider, Provider2<Repository<TutorSettings>> tutorSettingsRepositoryProvider, Provider2<Repository<TutorSettingsOtherLanguage>> tutorSettingsOtherLanguageRepositoryProvider, Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.clientServiceProvider = clientServiceProvider;
        this.tutorMeServiceProvider = tutorMeServiceProvider;
        this.avatarServiceProvider = avatarServiceProvider;
        this.feedbackTypeRepositoryProvider = feedbackTypeRepositoryProvider;
        this.clientRepositoryProvider = clientRepositoryProvider;
        this.tutorMeRepositoryProvider = tutorMeRepositoryProvider;
        this.phoneRepositoryProvider = phoneRepositoryProvider;
        this.addressRepositoryProvider = addressRepositoryProvider;
        this.clientPhoneRepositoryProvider = clientPhoneRepositoryProvider;
        this.clientAddressRepositoryProvider = clientAddressRepositoryProvider;
        this.clientSettingsRepositoryProvider = clientSettingsRepositoryProvider;
        this.tutorPhoneRepositoryProvider = tutorPhoneRepositoryProvider;
        this.tutorAddressRepositoryProvider = tutorAddressRepositoryProvider;
        this.tutorSettingsRepositoryProvider = tutorSettingsRepositoryProvider;
        this.tutorSettingsOtherLanguageRepositoryProvider = tutorSettingsOtherLanguageRepositoryProvider;
        this.preferredLanguageRepositoryProvider = preferredLanguageRepositoryProvider;
    }

    @Override
    public PrincipalService get() {
        return providesPrincipalService(module, eventBusProvider.get(), clientServiceProvider.get(), tutorMeServiceProvider.get(), avatarServiceProvider.get(), feedbackTypeRepositoryProvider.get(), clientRepositoryProvider.get(), tutorMeRepositoryProvider.get(), phoneRepositoryProvider.get(), addressRepositoryProvider.get(), clientPhoneRepositoryProvider.get(), clientAddressRepositoryProvider.get(), clientSettingsRepositoryProvider.get(), tutorPhoneRepositoryProvider.get(), tutorAddressRepositoryProvider.get(), tutorSettingsRepositoryProvider.get(), tutorSettingsOtherLanguageRepositoryProvider.get(), preferredLanguageRepositoryProvider.get());
    }

    public static ProvidesPrincipalServiceFactory create(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<ClientService> clientServiceProvider, Provider2<TutorMeService> tutorMeServiceProvider, Provider2<AvatarService> avatarServiceProvider, Provider2<Repository<FeedbackType>> feedbackTypeRepositoryProvider, Provider2<Repository<Client>> clientRepositoryProvider, Provider2<Repository<TutorMe>> tutorMeRepositoryProvider, Provider2<Repository<Phone>> phoneRepositoryProvider, Provider2<Repository<Address>> addressRepositoryProvider, Provider2<Repository<ClientPhone>> clientPhoneRepositoryProvider, Provider2<Repository<ClientAddress>> clientAddressRepositoryProvider, Provider2<Repository<ClientSettings>> clientSettingsRepositoryProvider, Provider2<Repository<TutorPhone>> tutorPhoneRepositoryProvider, Provider2<Repository<TutorAddress>> tutorAddressRepositoryProvider, Provider2<Repository<TutorSettings>> tutorSettingsRepositoryProvider, Provider2<Repository<TutorSettingsOtherLanguage>> tutorSettingsOtherLanguageRepositoryProvider, Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider) {
        return new ProvidesPrincipalServiceFactory(module, eventBusProvider, clientServiceProvider, tutorMeServiceProvider, avatarServiceProvider, feedbackTypeRepositoryProvider, clientRepositoryProvider, tutorMeRepositoryProvider, phoneRepositoryProvider, addressRepositoryProvider, clientPhoneRepositoryProvider, clientAddressRepositoryProvider, clientSettingsRepositoryProvider, tutorPhoneRepositoryProvider, tutorAddressRepositoryProvider, tutorSettingsRepositoryProvider, tutorSettingsOtherLanguageRepositoryProvider, preferredLanguageRepositoryProvider);
    }

    public static PrincipalService providesPrincipalService(ServiceModule instance, EventBus eventBus, ClientService clientService, TutorMeService tutorMeService, AvatarService avatarService, Repository<FeedbackType> feedbackTypeRepository, Repository<Client> clientRepository, Repository<TutorMe> tutorMeRepository, Repository<Phone> phoneRepository, Repository<Address> addressRepository, Repository<ClientPhone> clientPhoneRepository, Repository<ClientAddress> clientAddressRepository, Repository<ClientSettings> clientSettingsRepository, Repository<TutorPhone> tutorPhoneRepository, Repository<TutorAddress> tutorAddressRepository, Repository<TutorSettings> tutorSettingsRepository, Repository<TutorSettingsOtherLanguage> tutorSettingsOtherLanguageRepository, Repository<PreferredLanguage> preferredLanguageRepository) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPrincipalService(eventBus, clientService, tutorMeService, avatarService, feedbackTypeRepository, clientRepository, tutorMeRepository, phoneRepository, addressRepository, clientPhoneRepository, clientAddressRepository, clientSettingsRepository, tutorPhoneRepository, tutorAddressRepository, tutorSettingsRepository, tutorSettingsOtherLanguageRepository, preferredLanguageRepository));
    }
}
