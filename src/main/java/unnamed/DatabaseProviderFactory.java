package unnamed;

public final class DatabaseProviderFactory implements ValueProvider {
    private ValueProvider<EntityDatabase> dbProvider;
    private ServiceModule module;

    public static DatabaseRepository provideDao(ServiceModule module, EntityDatabase dbase) {
        return Preconditions.checkNotNull(module.provideContactDao(dbase));
    }

    @Override
    public DatabaseRepository get() {
        // A database is fetched from dbProvider on every call and passed to provideDao.
        return provideDao(this.module, dbProvider.get());
    }
}
