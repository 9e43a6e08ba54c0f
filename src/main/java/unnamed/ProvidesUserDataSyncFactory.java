package unnamed;

import android.content.Context;
import com.obvono.common.data.CompanyType;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.Subject;
import com.obvono.common.data.User;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesUserDataSyncFactory implements Provider2<DataSync<User>> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<NspRepository> nspRepoProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<Repository<User>> userRepositoryProvider;
    private final Provider2<Repository<Subject>> subjectRepositoryProvider;
    private final Provider2<Repository<PhoneNumberType>> phoneNumberTypeRepositoryProvider;
    private final Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider;
    private final Provider2<Repository<CompanyType>> companyTypeRepositoryProvider;
    private final Provider2<Repository<FeedbackType>> feedbackTypeRepositoryProvider;

    public ProvidesUserDataSyncFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<NspRepository> nspRepoProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<Repository<User>> userRepositoryProvider, Provider2<Repository<Subject>> subjectRepositoryProvider, Provider2<Repository<PhoneNumberType>> phoneNumberTypeRepositoryProvider, Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider2<Repository<CompanyType>> companyTypeRepositoryProvider, Provider2<Repository<FeedbackType>> feedbackTypeRepositoryProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.nspRepoProvider = nspRepoProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.subjectRepositoryProvider = subjectRepositoryProvider;
        this.phoneNumberTypeRepositoryProvider = phoneNumberTypeRepositoryProvider;
        this.preferredLanguageRepositoryProvider = preferredLanguageRepositoryProvider;
        this.companyTypeRepositoryProvider = companyTypeRepositoryProvider;
        this.feedbackTypeRepositoryProvider = feedbackTypeRepositoryProvider;
    }

    @Override
    public DataSync<User> get() {
        return providesUserDataSync(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), sharedPreferencesHelperProvider.get(), nspRepoProvider.get(), principalServiceProvider.get(), userRepositoryProvider.get(), subjectRepositoryProvider.get(), phoneNumberTypeRepositoryProvider.get(), preferredLanguageRepositoryProvider.get(), companyTypeRepositoryProvider.get(), feedbackTypeRepositoryProvider.get());
    }

    public static ProvidesUserDataSyncFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<NspRepository> nspRepoProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<Repository<User>> userRepositoryProvider, Provider2<Repository<Subject>> subjectRepositoryProvider, Provider2<Repository<PhoneNumberType>> phoneNumberTypeRepositoryProvider, Provider2<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider2<Repository<CompanyType>> companyTypeRepositoryProvider, Provider2<Repository<FeedbackType>> feedbackTypeRepositoryProvider) {
        return new ProvidesUserDataSyncFactory(module, applicationProvider, eventBusProvider, vtApiProvider, sharedPreferencesHelperProvider, nspRepoProvider, principalServiceProvider, userRepositoryProvider, subjectRepositoryProvider, phoneNumberTypeRepositoryProvider, preferredLanguageRepositoryProvider, companyTypeRepositoryProvider, feedbackTypeRepositoryProvider);
    }

    public static DataSync<User> providesUserDataSync(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, AppPreferences sharedPreferencesHelper, NspRepository nspRepo, PrincipalService principalService, Repository<User> userRepository, Repository<Subject> subjectRepository, Repository<PhoneNumberType> phoneNumberTypeRepository, Repository<PreferredLanguage> preferredLanguageRepository, Repository<CompanyType> companyTypeRepository, Repository<FeedbackType> feedbackTypeRepository) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserDataSync(application, eventBus, vtApi, sharedPreferencesHelper, nspRepo, principalService, userRepository, subjectRepository, phoneNumberTypeRepository, preferredLanguageRepository, companyTypeRepository, feedbackTypeRepository));
    }
}
