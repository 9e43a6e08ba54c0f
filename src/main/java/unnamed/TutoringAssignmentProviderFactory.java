package unnamed;

import com.obvono.common.data.TutoringAssignment;

/**
 * Each get() asks the module for a repository backed by the database current at that call.
 */
public final class TutoringAssignmentProviderFactory implements Provider {
  private final ServiceModule module;

  private final Provider<EntityDatabase> dbProvider;

  public TutoringAssignmentProviderFactory(ServiceModule module,
      Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Repository<TutoringAssignment> get() {
    return provideTutoringAssignment(module, dbProvider.get());
  }

  public static TutoringAssignmentProviderFactory create(ServiceModule module,
      Provider<EntityDatabase> dbProvider) {
    return new TutoringAssignmentProviderFactory(module, dbProvider);
  }

  public static Repository<TutoringAssignment> provideTutoringAssignment(ServiceModule instance,
      EntityDatabase db) {
    // A null repository from the module fails here instead of reaching the code that injects it.
    return Preconditions.checkNotNull(instance.provideTutoringAssignmentRepository(db));
  }
}
