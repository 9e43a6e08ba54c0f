package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
public final class DashboardFragment_MembersInjector implements MembersInjector2<DashboardFragment> {
  private Provider<ClientService> clientServiceProvider;

  private Provider<AppPreferences> sharedPrefsProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<WebScreenService> webScreenServiceProvider;

  private Provider<PrincipalService> principalServiceProvider;

  private Provider<ClientViewModel> clientViewModelProvider;

  private Provider<ImageLoader> imageLoadingServiceProvider;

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
