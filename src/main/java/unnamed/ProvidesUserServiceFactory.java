/*
 * Supplies a UserService by handing ten resolved dependencies to
 * ServiceModule.providesUserService. These are the context, event bus, API, preferences and
 * principal service, plus the repositories for users, preferred languages, contacts, contact
 * subjects and contact phone numbers. The constructor and create store the providers untouched.
 * get() resolves them all and calls the static providesUserService, which is also open to callers
 * holding ready instances. No result is cached, so every get() repeats the lookups and the module
 * call.
 */
package unnamed;

import android.content.Context;
import com.obvono.common.data.Contact;
import com.obvono.common.data.ContactPhoneNumber;
import com.obvono.common.data.ContactSubject;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.User;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds providers instead of values, which delays each lookup until get().
 */
public final class ProvidesUserServiceFactory implements Provider<UserService> {
    /**
     * This module's providesUserService builds the service. It is shared by every call.
     */
    private final ServiceModule module;
    /**
     * The ten providers below match the module method's parameters one for one and in the same
     * order.
     */
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<Repository<User>> userRepositoryProvider;
    private final Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider;
    private final Provider<Repository<Contact>> contactRepositoryProvider;
    private final Provider<Repository<ContactSubject>> contactSubjectRepositoryProvider;
    private final Provider<Repository<ContactPhoneNumber>> contactPhoneNumberRepositoryProvider;

    /**
     * Only assigns fields. No provider is called, so provider failures surface in get(), not at
     * construction.
     */
    public ProvidesUserServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<PrincipalService> principalServiceProvider, Provider<Repository<User>> userRepositoryProvider, Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider<Repository<Contact>> contactRepositoryProvider, Provider<Repository<ContactSubject>> contactSubjectRepositoryProvider, Provider<Repository<ContactPhoneNumber>> contactPhoneNumberRepositoryProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferredLanguageRepositoryProvider = preferredLanguageRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.contactSubjectRepositoryProvider = contactSubjectRepositoryProvider;
        this.contactPhoneNumberRepositoryProvider = contactPhoneNumberRepositoryProvider;
    }

    @Override
    public UserService get() {
        // Providers resolve left to right. An exception from one stops the rest, and the module is
        // not called.
        return providesUserService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), sharedPreferencesHelperProvider.get(), principalServiceProvider.get(), userRepositoryProvider.get(), preferredLanguageRepositoryProvider.get(), contactRepositoryProvider.get(), contactSubjectRepositoryProvider.get(), contactPhoneNumberRepositoryProvider.get());
    }

    /**
     * Same as the constructor, with identical argument order.
     */
    public static ProvidesUserServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<PrincipalService> principalServiceProvider, Provider<Repository<User>> userRepositoryProvider, Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider<Repository<Contact>> contactRepositoryProvider, Provider<Repository<ContactSubject>> contactSubjectRepositoryProvider, Provider<Repository<ContactPhoneNumber>> contactPhoneNumberRepositoryProvider) {
        return new ProvidesUserServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider, sharedPreferencesHelperProvider, principalServiceProvider, userRepositoryProvider, preferredLanguageRepositoryProvider, contactRepositoryProvider, contactSubjectRepositoryProvider, contactPhoneNumberRepositoryProvider);
    }

    /**
     * Static path used by get(). Callers with resolved dependencies can use it directly and get
     * the same behaviour.
     */
    public static UserService providesUserService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, AppPreferences sharedPreferencesHelper, PrincipalService principalService, Repository<User> userRepository, Repository<PreferredLanguage> preferredLanguageRepository, Repository<Contact> contactRepository, Repository<ContactSubject> contactSubjectRepository, Repository<ContactPhoneNumber> contactPhoneNumberRepository) {
        // The module's return value goes through BuilderPreconditions.checkNotNullFromProvides,
        // and the value that call returns is the result.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserService(application, eventBus, vtApi, sharedPreferencesHelper, principalService, userRepository, preferredLanguageRepository, contactRepository, contactSubjectRepository, contactPhoneNumberRepository));
    }
}
