/*
 * Supplies the TutoringAssignment repository built by the ServiceModule's
 * provideTutoringAssignmentRepository. get() resolves dbProvider and defers to the static
 * provideTutoringAssignment, which also serves callers that already hold a database.
 */
package unnamed;

import com.obvono.common.data.TutoringAssignment;
import javax.inject.Provider;

/**
 * Each get() asks the module for a repository backed by the database current at that call.
 */
public final class ProvidesTutoringAssignmentRepositoryFactory implements Provider<Repository<TutoringAssignment>> {
  private final ServiceModule module;

  private final Provider<EntityDatabase> dbProvider;

  /**
   * Keeps the module and provider without checking them; a null one surfaces as a
   * NullPointerException on the first get(), not here.
   */
  public ProvidesTutoringAssignmentRepositoryFactory(ServiceModule module,
      Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Repository<TutoringAssignment> get() {
    return provideTutoringAssignment(module, dbProvider.get());
  }

  public static ProvidesTutoringAssignmentRepositoryFactory create(ServiceModule module,
      Provider<EntityDatabase> dbProvider) {
    return new ProvidesTutoringAssignmentRepositoryFactory(module, dbProvider);
  }

  public static Repository<TutoringAssignment> provideTutoringAssignment(ServiceModule instance,
      EntityDatabase db) {
    // A null repository from the module fails here instead of reaching the code that injects it.
    return BuilderPreconditions.checkNotNull(instance.provideTutoringAssignmentRepository(db));
  }
}
