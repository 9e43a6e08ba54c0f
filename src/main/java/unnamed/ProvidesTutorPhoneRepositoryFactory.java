package unnamed;

import com.obvono.common.data.TutorPhone;

public final class ProvidesTutorPhoneRepositoryFactory implements Provider2<Repository<TutorPhone>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutorPhoneRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutorPhone> get() {
        return providesTutorPhoneRepository(module, dbProvider.get());
    }

    public static ProvidesTutorPhoneRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutorPhoneRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutorPhone> providesTutorPhoneRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorPhoneRepository(db));
    }
}
