package unnamed;

public final class DatabaseProviderModule implements Provider2 {
  private Provider2<EntityDatabase> dbProvider;
  private ServiceModule module;

  /**
   * checkNotNull guards against a null DAO from the module, so get yields no null.
   */
  public static DaoHandle provideRepository(ServiceModule module, EntityDatabase db)  {
    return ProvisionChecks.checkNotNull(module.provideDao(db));
  }

    @Override
  public DaoHandle get() {
    return provideRepository(this.module, this.dbProvider.get());
  }
}
