/*
 * Supplies the TutorSettingsOtherLanguage repository. Each get() resolves an EntityDatabase from
 * dbProvider and passes it, with the stored ServiceModule, to the static
 * providesTutorSettingsOtherLanguageRepository. The module builds the repository, and its result
 * is returned through BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutorSettingsOtherLanguage;
import javax.inject.Provider;

public final class ProvidesTutorSettingsOtherLanguageRepositoryFactory implements Provider<Repository<TutorSettingsOtherLanguage>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    /**
     * Only stores the references; neither the module nor dbProvider is touched until get(), so
     * construction never reaches the database.
     */
    public ProvidesTutorSettingsOtherLanguageRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutorSettingsOtherLanguage> get() {
        return providesTutorSettingsOtherLanguageRepository(module, dbProvider.get());
    }

    public static ProvidesTutorSettingsOtherLanguageRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutorSettingsOtherLanguageRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutorSettingsOtherLanguage> providesTutorSettingsOtherLanguageRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorSettingsOtherLanguageRepository(db));
    }
}
