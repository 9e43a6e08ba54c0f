package unnamed;

import com.obvono.common.data.TutorSettings;

public final class ProvidesTutorSettingsRepositoryFactory implements Provider2<Repository<TutorSettings>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutorSettingsRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutorSettings> get() {
        return providesTutorSettingsRepository(module, dbProvider.get());
    }

    public static ProvidesTutorSettingsRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutorSettingsRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutorSettings> providesTutorSettingsRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorSettingsRepository(db));
    }
}
