package unnamed;

import com.obvono.common.data.TutoringSession;

public final class ProvidesTutoringSessionRepositoryFactory implements Provider2<Repository<TutoringSession>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringSessionRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringSession> get() {
        return providesTutoringSessionRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringSessionRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringSessionRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringSession> providesTutoringSessionRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringSessionRepository(db));
    }
}
