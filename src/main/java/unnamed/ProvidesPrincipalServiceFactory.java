/*
 * Builds PrincipalService through ServiceModule.providesPrincipalService from an event bus, three
 * services and thirteen entity repositories. The constructor or create stores the seventeen
 * providers. get resolves all of them on every call and passes them, in one fixed order, to the
 * static providesPrincipalService. That method returns the module's result after
 * BuilderPreconditions.checkNotNullFromProvides. The order must be identical across the
 * constructor, create, get and the static method. Each repository is a differently parameterized
 * Repository, so misplacing one of them is a compile error.
 */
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
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesPrincipalServiceFactory implements Provider<PrincipalService> {
    private final ServiceModule module;
    /**
     * The event bus is the first module argument, ahead of the three services.
     */
    private final Provider<EventBus> eventBusProvider;
    /**
     * The three service providers sit between the event bus and the repositories in every
     * signature.
     */
    private final Provider<ClientService> clientServiceProvider;
    private final Provider<TutorMeService> tutorMeServiceProvider;
    private final Provider<AvatarService> avatarServiceProvider;
    /**
     * The thirteen repository providers keep this declaration order everywhere. FeedbackType comes
     * first, then Client and TutorMe, then Phone and Address, then the three Client-prefixed
     * types, then the four Tutor-prefixed types, with PreferredLanguage last.
     */
    private final Provider<Repository<FeedbackType>> feedbackTypeRepositoryProvider;
    private final Provider<Repository<Client>> clientRepositoryProvider;
    private final Provider<Repository<TutorMe>> tutorMeRepositoryProvider;
    /**
     * Repository<Phone> matches what ProvidesPhoneRepositoryFactory.get returns.
     */
    private final Provider<Repository<Phone>> phoneRepositoryProvider;
    private final Provider<Repository<Address>> addressRepositoryProvider;
    private final Provider<Repository<ClientPhone>> clientPhoneRepositoryProvider;
    private final Provider<Repository<ClientAddress>> clientAddressRepositoryProvider;
    private final Provider<Repository<ClientSettings>> clientSettingsRepositoryProvider;
    private final Provider<Repository<TutorPhone>> tutorPhoneRepositoryProvider;
    private final Provider<Repository<TutorAddress>> tutorAddressRepositoryProvider;
    private final Provider<Repository<TutorSettings>> tutorSettingsRepositoryProvider;
    private final Provider<Repository<TutorSettingsOtherLanguage>> tutorSettingsOtherLanguageRepositoryProvider;
    /**
     * Repository<PreferredLanguage> matches what ProvidesPreferredLanguageRepositoryFactory
     * supplies.
     */
    private final Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider;

    /**
     * Only assigns the seventeen providers. A null provider is not caught here and throws a
     * NullPointerException when get calls it.
     */
    public ProvidesPrincipalServiceFactory(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<ClientService> clientServiceProvider, Provider<TutorMeService> tutorMeServiceProvider, Provider<AvatarService> avatarServiceProvider, Provider<Repository<FeedbackType>> feedbackTypeRepositoryProvider, Provider<Repository<Client>> clientRepositoryProvider, Provider<Repository<TutorMe>> tutorMeRepositoryProvider, Provider<Repository<Phone>> phoneRepositoryProvider, Provider<Repository<Address>> addressRepositoryProvider, Provider<Repository<ClientPhone>> clientPhoneRepositoryProvider, Provider<Repository<ClientAddress>> clientAddressRepositoryProvider, Provider<Repository<ClientSettings>> clientSettingsRepositoryProvider, Provider<Repository<TutorPhone>> tutorPhoneRepositoryProvider, Provider<Repository<TutorAddress>> tutorAddressRepositoryProvider, Provider<Repository<TutorSettings>> tutorSettingsRepositoryProvider, Provider<Repository<TutorSettingsOtherLanguage>> tutorSettingsOtherLanguageRepositoryProvider, Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider) {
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
        // Resolution runs left to right across all seventeen providers, so the event bus is
        // obtained first and the preferred-language repository last. If any provider throws, the
        // later ones are not asked and no PrincipalService is built.
        return providesPrincipalService(module, eventBusProvider.get(), clientServiceProvider.get(), tutorMeServiceProvider.get(), avatarServiceProvider.get(), feedbackTypeRepositoryProvider.get(), clientRepositoryProvider.get(), tutorMeRepositoryProvider.get(), phoneRepositoryProvider.get(), addressRepositoryProvider.get(), clientPhoneRepositoryProvider.get(), clientAddressRepositoryProvider.get(), clientSettingsRepositoryProvider.get(), tutorPhoneRepositoryProvider.get(), tutorAddressRepositoryProvider.get(), tutorSettingsRepositoryProvider.get(), tutorSettingsOtherLanguageRepositoryProvider.get(), preferredLanguageRepositoryProvider.get());
    }

    public static ProvidesPrincipalServiceFactory create(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<ClientService> clientServiceProvider, Provider<TutorMeService> tutorMeServiceProvider, Provider<AvatarService> avatarServiceProvider, Provider<Repository<FeedbackType>> feedbackTypeRepositoryProvider, Provider<Repository<Client>> clientRepositoryProvider, Provider<Repository<TutorMe>> tutorMeRepositoryProvider, Provider<Repository<Phone>> phoneRepositoryProvider, Provider<Repository<Address>> addressRepositoryProvider, Provider<Repository<ClientPhone>> clientPhoneRepositoryProvider, Provider<Repository<ClientAddress>> clientAddressRepositoryProvider, Provider<Repository<ClientSettings>> clientSettingsRepositoryProvider, Provider<Repository<TutorPhone>> tutorPhoneRepositoryProvider, Provider<Repository<TutorAddress>> tutorAddressRepositoryProvider, Provider<Repository<TutorSettings>> tutorSettingsRepositoryProvider, Provider<Repository<TutorSettingsOtherLanguage>> tutorSettingsOtherLanguageRepositoryProvider, Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider) {
        // Forwards to the constructor in the same order, so create stores references without
        // resolving or checking them.
        return new ProvidesPrincipalServiceFactory(module, eventBusProvider, clientServiceProvider, tutorMeServiceProvider, avatarServiceProvider, feedbackTypeRepositoryProvider, clientRepositoryProvider, tutorMeRepositoryProvider, phoneRepositoryProvider, addressRepositoryProvider, clientPhoneRepositoryProvider, clientAddressRepositoryProvider, clientSettingsRepositoryProvider, tutorPhoneRepositoryProvider, tutorAddressRepositoryProvider, tutorSettingsRepositoryProvider, tutorSettingsOtherLanguageRepositoryProvider, preferredLanguageRepositoryProvider);
    }

    public static PrincipalService providesPrincipalService(ServiceModule instance, EventBus eventBus, ClientService clientService, TutorMeService tutorMeService, AvatarService avatarService, Repository<FeedbackType> feedbackTypeRepository, Repository<Client> clientRepository, Repository<TutorMe> tutorMeRepository, Repository<Phone> phoneRepository, Repository<Address> addressRepository, Repository<ClientPhone> clientPhoneRepository, Repository<ClientAddress> clientAddressRepository, Repository<ClientSettings> clientSettingsRepository, Repository<TutorPhone> tutorPhoneRepository, Repository<TutorAddress> tutorAddressRepository, Repository<TutorSettings> tutorSettingsRepository, Repository<TutorSettingsOtherLanguage> tutorSettingsOtherLanguageRepository, Repository<PreferredLanguage> preferredLanguageRepository) {
        // The module method takes the seventeen dependencies in the order listed here. Only its
        // return value goes through checkNotNullFromProvides, so null inputs reach the module
        // without any check in this class.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPrincipalService(eventBus, clientService, tutorMeService, avatarService, feedbackTypeRepository, clientRepository, tutorMeRepository, phoneRepository, addressRepository, clientPhoneRepository, clientAddressRepository, clientSettingsRepository, tutorPhoneRepository, tutorAddressRepository, tutorSettingsRepository, tutorSettingsOtherLanguageRepository, preferredLanguageRepository));
    }
}
