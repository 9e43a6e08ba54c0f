package unnamed;

import com.obvono.common.data.TutorMe;

public final class TutorMeFactory implements Provider2<Repository<TutorMe>>
{
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;
    
    public TutorMeFactory(final ServiceModule module, final Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }
    
    public static TutorMeFactory create(final ServiceModule serviceModule, final Provider2<EntityDatabase> dbProvider) {
        return new TutorMeFactory(serviceModule, dbProvider);
    }
    
    /**
     * The module's result passes through NullChecks.requireNonNull before it is returned.
     */
    public static Repository<TutorMe> provideTutorMe(final ServiceModule serviceModule, final EntityDatabase entityDatabase) {
        return NullChecks.requireNonNull(serviceModule.provideTutorMe(entityDatabase));
    }
    
    @Override
    public Repository<TutorMe> get() {
        // Nothing is cached: each call gets a database from dbProvider and a repository from the
        // module.
        return provideTutorMe(this.module, this.dbProvider.get());
    }
}
