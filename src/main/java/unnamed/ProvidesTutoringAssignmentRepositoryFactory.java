package unnamed;

import com.obvono.common.data.TutoringAssignment;

/**
 * Each get() asks the module for a repository backed by the database current at that call.
 */
public final class ProvidesTutoringAssignmentRepositoryFactory implements Provider2<Repository<TutoringAssignment>> {
  private final ServiceModule module;

  private final Provider2<EntityDatabase> dbProvider;

  public ProvidesTutoringAssignmentRepositoryFactory(ServiceModule module,
      Provider2<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Repository<TutoringAssignment> get() {
    return provideTutoringAssignment(module, dbProvider.get());
  }

  public static ProvidesTutoringAssignmentRepositoryFactory create(ServiceModule module,
      Provider2<EntityDatabase> dbProvider) {
    return new ProvidesTutoringAssignmentRepositoryFactory(module, dbProvider);
  }

  public static Repository<TutoringAssignment> provideTutoringAssignment(ServiceModule instance,
      EntityDatabase db) {
    // A null repository from the module fails here instead of reaching the code that injects it.
    return BuilderPreconditions.checkNotNull(instance.provideTutoringAssignmentRepository(db));
  }
}
