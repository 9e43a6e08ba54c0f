package unnamed;

public final class CustomUriHandler_MembersInjector implements MembersInjector2<WebProvidedScreenFragment> {
    public static void injectCustomUriNavigationService(WebProvidedScreenFragment instance, CustomUriNavigationService customUriNavigationService) {
        instance.customUriNavigationService = customUriNavigationService;
    }
}
