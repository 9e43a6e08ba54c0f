/*
 * Supplies a Repository of FeedbackType, which ServiceModule.providesFeedbackTypeRepository builds
 * from the EntityDatabase the stored provider returns. get() resolves the database on every call
 * and delegates to the static method. That method checks the module's result with
 * BuilderPreconditions.checkNotNullFromProvides, and create() matches the constructor.
 */
package unnamed;

import com.obvono.common.data.FeedbackType;
import javax.inject.Provider;

public final class ProvidesFeedbackTypeRepositoryFactory implements Provider<Repository<FeedbackType>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesFeedbackTypeRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<FeedbackType> get() {
        return providesFeedbackTypeRepository(module, dbProvider.get());
    }

    public static ProvidesFeedbackTypeRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesFeedbackTypeRepositoryFactory(module, dbProvider);
    }

    public static Repository<FeedbackType> providesFeedbackTypeRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesFeedbackTypeRepository(db));
    }
}
