package unnamed;

import org.greenrobot.eventbus.EventBus;
public final class DashboardFragment_MembersInjector implements MembersInjector2<DashboardFragment> {
  private Provider2<ClientService> clientServiceProvider;

  private Provider2<AppPreferences> sharedPrefsProvider;

  private Provider2<EventBus> eventBusProvider;

  private Provider2<WebScreenService> webScreenServiceProvider;

  private Provider2<PrincipalService> principalServiceProvider;

  private Provider2<ClientViewModel> clientViewModelProvider;

  private Provider2<ImageLoader> imageLoadingServiceProvider;

  public static void injectClientService(DashboardFragment instance, ClientService clientService) {
    instance.clientService = clientService;
  }

  public static void injectSharedPrefs(DashboardFragment instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectEventBus(DashboardFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectWebScreenService(DashboardFragment instance,
                                            WebScreenService webScreenService) {
    instance.webScreenService = webScreenService;
  }

  public static void injectPrincipalService(DashboardFragment instance,
                                            PrincipalService principalService) {
    instance.principalService = principalService;
  }

  public static void injectClientViewModel(DashboardFragment instance,
                                           ClientViewModel clientViewModel) {
    instance.clientViewModel = clientViewModel;
  }

  public static void injectImageLoadingService(DashboardFragment instance,
                                               ImageLoader imageLoadingService) {
    instance.imageLoadingService = imageLoadingService;
  }
}
