/*
 * Supplies the TutorMe repository. The static provideTutorMe hands an EntityDatabase to the
 * ServiceModule's provideTutorMe, and get() feeds it the database that dbProvider yields at the
 * time of the call.
 */
package unnamed;

import com.obvono.common.data.TutorMe;
import javax.inject.Provider;

public final class ProvidesTutorMeRepositoryFactory implements Provider<Repository<TutorMe>>
{
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;
    
    /**
     * Stores both references as given; a null module or provider is not caught here and only
     * surfaces as a NullPointerException when get() runs.
     */
    public ProvidesTutorMeRepositoryFactory(final ServiceModule module, final Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }
    
    public static ProvidesTutorMeRepositoryFactory create(final ServiceModule serviceModule, final Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutorMeRepositoryFactory(serviceModule, dbProvider);
    }
    
    /**
     * The module's result passes through BuilderPreconditions.checkNotNull before it is returned.
     */
    public static Repository<TutorMe> provideTutorMe(final ServiceModule serviceModule, final EntityDatabase entityDatabase) {
        return BuilderPreconditions.checkNotNull(serviceModule.provideTutorMe(entityDatabase));
    }
    
    @Override
    public Repository<TutorMe> get() {
        // Nothing is cached: each call gets a database from dbProvider and a repository from the
        // module.
        return provideTutorMe(this.module, this.dbProvider.get());
    }
}
