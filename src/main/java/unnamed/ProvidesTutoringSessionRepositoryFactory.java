/*
 * Supplies the TutoringSession repository. Each get() resolves the current EntityDatabase and
 * passes it, with the stored ServiceModule, to the static providesTutoringSessionRepository, which
 * returns the module's repository through BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutoringSession;
import javax.inject.Provider;

public final class ProvidesTutoringSessionRepositoryFactory implements Provider<Repository<TutoringSession>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutoringSessionRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringSession> get() {
        return providesTutoringSessionRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringSessionRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringSessionRepositoryFactory(module, dbProvider);
    }

    /**
     * Static so callers with a resolved database can skip the factory; the module is called once
     * per invocation.
     */
    public static Repository<TutoringSession> providesTutoringSessionRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringSessionRepository(db));
    }
}
