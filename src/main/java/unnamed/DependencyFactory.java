/*
 * Builds a DependencyComponent from seven providers. get takes one value from each provider and
 * passes them to newInstance, which constructs a new component on every call. create is a static
 * shortcut for the constructor. newInstance can also be called directly when all seven
 * dependencies are already at hand, which skips the providers.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DependencyFactory implements Factory<DependencyComponent> {
  /**
   * The providers themselves are kept rather than their values, so each get call asks them again
   * for the objects to use.
   */
  public final Provider2<Context> contextProvider;

  public final Provider2<BackendRegistry> backendRegistryProvider;

  public final Provider2<EventStore> eventStoreProvider;

  public final Provider2<WorkScheduler> workSchedulerProvider;

  public final Provider2<Executor> executorProvider;

  public final Provider2<SynchronizationGuard> guardProvider;

  public final Provider2<Clock> clockProvider;

  public DependencyFactory(Provider2<Context> contextProvider, Provider2<BackendRegistry> backendRegistryProvider,
                           Provider2<EventStore> eventStoreProvider, Provider2<WorkScheduler> workSchedulerProvider,
                           Provider2<Executor> executorProvider, Provider2<SynchronizationGuard> guardProvider,
                           Provider2<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workSchedulerProvider = workSchedulerProvider;
    this.executorProvider = executorProvider;
    this.guardProvider = guardProvider;
    this.clockProvider = clockProvider;
  }

  public static DependencyFactory create(Provider2<Context> contextProvider,
                                         Provider2<BackendRegistry> backendRegistryProvider,
                                         Provider2<EventStore> eventStoreProvider,
                                         Provider2<WorkScheduler> workSchedulerProvider,
                                         Provider2<Executor> executorProvider,
                                         Provider2<SynchronizationGuard> guardProvider,
                                         Provider2<Clock> clockProvider) {
    // Arguments are passed through in the same order as the constructor declares them.
    return new DependencyFactory(contextProvider, backendRegistryProvider, eventStoreProvider, workSchedulerProvider, executorProvider, guardProvider, clockProvider);
  }

  public static DependencyComponent newInstance(Context context, BackendRegistry backendRegistry,
                                                 EventStore eventStore,
                                                 WorkScheduler workScheduler,
                                                 Executor executor, SynchronizationGuard guard,
                                                 Clock clock) {
    // Builds the component with new and keeps no reference to it, so two calls give two separate
    // components.
    return new DependencyComponent(context, backendRegistry, eventStore, workScheduler, executor, guard, clock);
  }

  @Override
  public DependencyComponent get() {
    // Each provider's get runs once per call, in field order, before the component is built.
    return newInstance(contextProvider.get(), backendRegistryProvider.get(), eventStoreProvider.get(), workSchedulerProvider.get(), executorProvider.get(), guardProvider.get(), clockProvider.get());
  }
}
