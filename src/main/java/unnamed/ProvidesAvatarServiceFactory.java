/*
 * Supplies an AvatarService that ServiceModule.provideAvatarService makes from a Context, an
 * EventBus and a TutorApi. The factory holds only the module and three providers. get() resolves
 * the providers in context, event bus, api order and passes the values to the static
 * provideService, which makes the module call and returns the result after
 * BuilderPreconditions.checkNotNull. The class implements Provider without a type argument, and
 * get() narrows its return type to AvatarService.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

/**
 * Generates a {@link AvatarService} for Dependency Injection
 */
public final class ProvidesAvatarServiceFactory implements Provider {

  /** ServiceModule instance which has avatarService Provider methods */
  private final ServiceModule module;

  /** Android context */
  private final Provider<Context> contextProvider;

  /** EventBus in charge of global bus */
  private final Provider<EventBus> eventBusProvider;

  /** Api access to the backend */
  private final Provider<TutorApi> apiProvider;

  /**
   * Constructs a new avatarService factory
   *
   * @param module avatarService creator
   * @param contextProvider the android context
   * @param eventBusProvider provider of the global event bus
   * @param apiProvider provider of the backend api
   */
  public ProvidesAvatarServiceFactory(ServiceModule module, Provider<Context> contextProvider,
                        Provider<EventBus> eventBusProvider,
                        Provider<TutorApi> apiProvider) {
    // The providers are only stored, not called; dependencies are resolved later in get().
    this.module = module;
    // Nothing here checks for null. A null provider would fail only later, when get() calls it.
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    // In get(), apiProvider is resolved last, after the context and event bus.
    this.apiProvider = apiProvider;
  }


  /**
   * Creates a {@link AvatarService} for Dependency Injection
   *
   * @return a {@link AvatarService}
   */
  @Override
  public AvatarService get() {
    // Every call fetches all three dependencies again and asks the module for a new service.
    // Nothing is cached here.
    return provideService(module, contextProvider.get(), eventBusProvider.get(), apiProvider.get());
  }

  /**
   * Creates a new {@link ProvidesAvatarServiceFactory} to inject a {@link AvatarService}
   */
  public static ProvidesAvatarServiceFactory create(ServiceModule module, Provider<Context> contextProvider,
                                      Provider<EventBus> eventBusProvider,
                                      Provider<TutorApi> apiProvider) {
    // This is equivalent to the constructor; no provider is called until get().
    return new ProvidesAvatarServiceFactory(module, contextProvider, eventBusProvider, apiProvider);
  }

  /**
   * Provides a {@link AvatarService} and checks it is not null
   *
   * @param module avatarService generator
   * @param context android context
   * @param eventBus global bus for events
   * @param api interface to the backend
   * @return a new {@link AvatarService}
   */
  public static AvatarService provideService(ServiceModule module, Context context,
                                             EventBus eventBus, TutorApi api) {
    // A null from the module is not passed on silently but goes through
    // BuilderPreconditions.checkNotNull first.
    return BuilderPreconditions.checkNotNull(module.provideAvatarService(context, eventBus, api));
  }
}
