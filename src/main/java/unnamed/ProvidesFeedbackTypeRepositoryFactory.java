package unnamed;

import com.obvono.common.data.FeedbackType;

public final class ProvidesFeedbackTypeRepositoryFactory implements Provider2<Repository<FeedbackType>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesFeedbackTypeRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<FeedbackType> get() {
        return providesFeedbackTypeRepository(module, dbProvider.get());
    }

    public static ProvidesFeedbackTypeRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesFeedbackTypeRepositoryFactory(module, dbProvider);
    }

    public static Repository<FeedbackType> providesFeedbackTypeRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesFeedbackTypeRepository(db));
    }
}
