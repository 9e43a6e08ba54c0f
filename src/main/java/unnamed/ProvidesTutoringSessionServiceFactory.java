/*
 * Supplies the ConferenceService that the ServiceModule's provideConferenceService assembles from
 * twelve collaborators, among them the Context, EventBus, AppPreferences, messaging, user,
 * analytics and principal services and the TutorMeService. The factory holds one Provider per
 * collaborator plus the module. get() resolves them and hands the values to the static
 * provideServices, which calls the module and returns its result through
 * BuilderPreconditions.checkNotNull. The same argument order runs through the constructor, create,
 * provideServices and the module call, and every parameter has a distinct type, so swapping two of
 * them fails to compile rather than passing the wrong service.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

/**
 * Builds a new ConferenceService on every get(). Nothing is cached here, so each call asks the
 * module again and re-reads all twelve providers.
 */
public final class ProvidesTutoringSessionServiceFactory implements Provider<ConferenceService> {
    private final ServiceModule module;

    /**
     * Yields the Context that becomes the module's first argument.
     */
    private final Provider<Context> contextProvider;

    /**
     * Yields the EventBus passed second.
     */
    private final Provider<EventBus> eventBusProvider;

    /**
     * Yields the AppPreferences passed third.
     */
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;

    private final Provider<NotificationsService> notificationsServiceProvider;

    /**
     * Yields the VtopSessionApi passed fifth, between the notifications and peer data services.
     */
    private final Provider<VtopSessionApi> vtopServiceProvider;

    private final Provider<PeerDataService> peerDataServiceProvider;

    private final Provider<PracticeTestService> practiceTestServiceProvider;

    private final Provider<MessagingService> messagingServiceProvider;

    private final Provider<UserService> userServiceProvider;

    /**
     * Yields the AnalyticsTracker passed tenth, after the UserService.
     */
    private final Provider<AnalyticsTracker> analyticsServiceProvider;

    private final Provider<PrincipalService> principalServiceProvider;

    /**
     * Yields the TutorMeService passed as the module's last argument.
     */
    private final Provider<TutorMeService> tutorMeServiceProvider;

    /**
     * Only stores the providers. None is called until get().
     */
    public ProvidesTutoringSessionServiceFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPreferences> sharedPreferencesHelperProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<VtopSessionApi> vtopServiceProvider,
      Provider<PeerDataService> peerDataServiceProvider,
      Provider<PracticeTestService> practiceTestServiceProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsTracker> analyticsServiceProvider,
      Provider<PrincipalService> principalServiceProvider,
      Provider<TutorMeService> tutorMeServiceProvider) {
    // Fields are assigned in parameter order, and get() reads them in that same order.
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.vtopServiceProvider = vtopServiceProvider;
    this.peerDataServiceProvider = peerDataServiceProvider;
    this.practiceTestServiceProvider = practiceTestServiceProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.principalServiceProvider = principalServiceProvider;
    this.tutorMeServiceProvider = tutorMeServiceProvider;
  }

  /**
   * Equivalent to the constructor, passing every argument through in the same order.
   */
  public static ProvidesTutoringSessionServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider,
      Provider<AppPreferences> sharedPreferencesHelperProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<VtopSessionApi> vtopServiceProvider,
      Provider<PeerDataService> peerDataServiceProvider,
      Provider<PracticeTestService> practiceTestServiceProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsTracker> analyticsServiceProvider,
      Provider<PrincipalService> principalServiceProvider,
      Provider<TutorMeService> tutorMeServiceProvider) {
    // Forwards all thirteen arguments unchanged; no provider is called and nothing is checked.
    return new ProvidesTutoringSessionServiceFactory(module, contextProvider, eventBusProvider, sharedPreferencesHelperProvider, notificationsServiceProvider, vtopServiceProvider, peerDataServiceProvider, practiceTestServiceProvider, messagingServiceProvider, userServiceProvider, analyticsServiceProvider, principalServiceProvider, tutorMeServiceProvider);
  }

  /**
   * For callers that already hold resolved services. The module method is called with the
   * arguments in parameter order.
   */
  public static ConferenceService provideServices(ServiceModule instance, Context context,
      EventBus eventBus, AppPreferences sharedPreferencesHelper,
      NotificationsService notificationsService, VtopSessionApi vtopService,
      PeerDataService peerDataService, PracticeTestService practiceTestService,
      MessagingService messagingService, UserService userService, AnalyticsTracker analyticsService,
      PrincipalService principalService, TutorMeService tutorMeService) {
    // The module's provideConferenceService builds it; its result is returned only after
    // BuilderPreconditions.checkNotNull.
    return BuilderPreconditions.checkNotNull(instance.provideConferenceService(context, eventBus, sharedPreferencesHelper, notificationsService, vtopService, peerDataService, practiceTestService, messagingService, userService, analyticsService, principalService, tutorMeService));
  }

  /**
   * One get() makes twelve provider calls and one module call. If any provider throws, those after
   * it in the argument list are not called and the module is never reached. A provider that
   * returns null passes null on to the module, since only the module's result goes through
   * checkNotNull.
   */
  @Override
  public ConferenceService get() {
    // Calls every provider's get() on each invocation, in field order.
    return provideServices(module, contextProvider.get(), eventBusProvider.get(), sharedPreferencesHelperProvider.get(), notificationsServiceProvider.get(), vtopServiceProvider.get(), peerDataServiceProvider.get(), practiceTestServiceProvider.get(), messagingServiceProvider.get(), userServiceProvider.get(), analyticsServiceProvider.get(), principalServiceProvider.get(), tutorMeServiceProvider.get());
  }
}
