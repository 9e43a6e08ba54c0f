package unnamed;

import com.obvono.common.data.TutorSettingsOtherLanguage;

public final class ProvidesTutorSettingsOtherLanguageRepositoryFactory implements Provider2<Repository<TutorSettingsOtherLanguage>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutorSettingsOtherLanguageRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutorSettingsOtherLanguage> get() {
        return providesTutorSettingsOtherLanguageRepository(module, dbProvider.get());
    }

    public static ProvidesTutorSettingsOtherLanguageRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutorSettingsOtherLanguageRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutorSettingsOtherLanguage> providesTutorSettingsOtherLanguageRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorSettingsOtherLanguageRepository(db));
    }
}
