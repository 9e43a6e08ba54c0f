package unnamed;

import android.content.Context;
import com.obvono.common.data.Contact;
import com.obvono.common.data.ContactPhoneNumber;
import com.obvono.common.data.ContactSubject;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.User;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesUserServiceFactory implements Provider2<UserRoleType> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<Repository<User>> userRepositoryProvider;
    private final Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider;
    private final Provider2<Repository<Contact>> contactRepositoryProvider;
    private final Provider2<Repository<ContactSubject>> contactSubjectRepositoryProvider;
    private final Provider2<Repository<ContactPhoneNumber>> contactPhoneNumberRepositoryProvider;

    public ProvidesUserServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<Repository<User>> userRepositoryProvider, Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider2<Repository<Contact>> contactRepositoryProvider, Provider2<Repository<ContactSubject>> contactSubjectRepositoryProvider, Provider2<Repository<ContactPhoneNumber>> contactPhoneNumberRepositoryProvider) {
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
    public UserRoleType get() {
        return providesUserService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), sharedPreferencesHelperProvider.get(), principalServiceProvider.get(), userRepositoryProvider.get(), preferredLanguageRepositoryProvider.get(), contactRepositoryProvider.get(), contactSubjectRepositoryProvider.get(), contactPhoneNumberRepositoryProvider.get());
    }

    public static ProvidesUserServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<Repository<User>> userRepositoryProvider, Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider2<Repository<Contact>> contactRepositoryProvider, Provider2<Repository<ContactSubject>> contactSubjectRepositoryProvider, Provider2<Repository<ContactPhoneNumber>> contactPhoneNumberRepositoryProvider) {
        return new ProvidesUserServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider, sharedPreferencesHelperProvider, principalServiceProvider, userRepositoryProvider, preferredLanguageRepositoryProvider, contactRepositoryProvider, contactSubjectRepositoryProvider, contactPhoneNumberRepositoryProvider);
    }

    public static UserRoleType providesUserService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, AppPreferences sharedPreferencesHelper, PrincipalService principalService, Repository<User> userRepository, Repository<PreferredLanguage> preferredLanguageRepository, Repository<Contact> contactRepository, Repository<ContactSubject> contactSubjectRepository, Repository<ContactPhoneNumber> contactPhoneNumberRepository) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserService(application, eventBus, vtApi, sharedPreferencesHelper, principalService, userRepository, preferredLanguageRepository, contactRepository, contactSubjectRepository, contactPhoneNumberRepository));
    }
}
