/*
 * Supplies a DataSync<User> to the injection graph by handing twelve resolved dependencies to
 * ServiceModule.providesUserDataSync. The constructor and create only store the module and the
 * providers. Nothing is resolved until get() runs. At that point get() calls every provider and
 * passes the results to the static providesUserDataSync, so both entry points build the value the
 * same way. No instance is cached, so each get() resolves every provider again and asks the module
 * again.
 */
package unnamed;

import android.content.Context;
import com.obvono.common.data.CompanyType;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.PhoneNumberType;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.Subject;
import com.obvono.common.data.User;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Stores providers rather than values, so each dependency is looked up when get() runs and not
 * when the factory is built.
 */
public final class ProvidesUserDataSyncFactory implements Provider<DataSync<User>> {
    /**
     * This module's providesUserDataSync does the construction. The same module object is reused
     * by every get() call.
     */
    private final ServiceModule module;
    /**
     * Each of the twelve providers below feeds one argument of the module call. They are declared
     * in that argument order, so get() can pass them straight through.
     */
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<NspRepository> nspRepoProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<Repository<User>> userRepositoryProvider;
    private final Provider<Repository<Subject>> subjectRepositoryProvider;
    private final Provider<Repository<PhoneNumberType>> phoneNumberTypeRepositoryProvider;
    private final Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider;
    private final Provider<Repository<CompanyType>> companyTypeRepositoryProvider;
    private final Provider<Repository<FeedbackType>> feedbackTypeRepositoryProvider;

    /**
     * Only stores its arguments and calls no provider. A provider that would fail therefore fails
     * later, inside get().
     */
    public ProvidesUserDataSyncFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<NspRepository> nspRepoProvider, Provider<PrincipalService> principalServiceProvider, Provider<Repository<User>> userRepositoryProvider, Provider<Repository<Subject>> subjectRepositoryProvider, Provider<Repository<PhoneNumberType>> phoneNumberTypeRepositoryProvider, Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider<Repository<CompanyType>> companyTypeRepositoryProvider, Provider<Repository<FeedbackType>> feedbackTypeRepositoryProvider) {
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
        // Providers are resolved left to right, following Java's argument evaluation order. If one
        // throws, the providers after it and the module are never reached.
        return providesUserDataSync(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), sharedPreferencesHelperProvider.get(), nspRepoProvider.get(), principalServiceProvider.get(), userRepositoryProvider.get(), subjectRepositoryProvider.get(), phoneNumberTypeRepositoryProvider.get(), preferredLanguageRepositoryProvider.get(), companyTypeRepositoryProvider.get(), feedbackTypeRepositoryProvider.get());
    }

    /**
     * Same as the constructor, with the arguments in the same order.
     */
    public static ProvidesUserDataSyncFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<NspRepository> nspRepoProvider, Provider<PrincipalService> principalServiceProvider, Provider<Repository<User>> userRepositoryProvider, Provider<Repository<Subject>> subjectRepositoryProvider, Provider<Repository<PhoneNumberType>> phoneNumberTypeRepositoryProvider, Provider<Repository<PreferredLanguage>> preferredLanguageRepositoryProvider, Provider<Repository<CompanyType>> companyTypeRepositoryProvider, Provider<Repository<FeedbackType>> feedbackTypeRepositoryProvider) {
        return new ProvidesUserDataSyncFactory(module, applicationProvider, eventBusProvider, vtApiProvider, sharedPreferencesHelperProvider, nspRepoProvider, principalServiceProvider, userRepositoryProvider, subjectRepositoryProvider, phoneNumberTypeRepositoryProvider, preferredLanguageRepositoryProvider, companyTypeRepositoryProvider, feedbackTypeRepositoryProvider);
    }

    /**
     * Static form for callers that already hold resolved instances. get() also routes through it.
     */
    public static DataSync<User> providesUserDataSync(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, AppPreferences sharedPreferencesHelper, NspRepository nspRepo, PrincipalService principalService, Repository<User> userRepository, Repository<Subject> subjectRepository, Repository<PhoneNumberType> phoneNumberTypeRepository, Repository<PreferredLanguage> preferredLanguageRepository, Repository<CompanyType> companyTypeRepository, Repository<FeedbackType> feedbackTypeRepository) {
        // The module's result passes through BuilderPreconditions.checkNotNullFromProvides, and
        // whatever that call returns is handed back.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserDataSync(application, eventBus, vtApi, sharedPreferencesHelper, nspRepo, principalService, userRepository, subjectRepository, phoneNumberTypeRepository, preferredLanguageRepository, companyTypeRepository, feedbackTypeRepository));
    }
}
