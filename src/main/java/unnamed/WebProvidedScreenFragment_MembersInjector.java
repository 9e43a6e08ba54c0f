/*
 * Injects the fragment's CustomUriNavigationService by assigning the field directly, so that field
 * must stay accessible from this package.
 */
package unnamed;

public final class WebProvidedScreenFragment_MembersInjector implements MembersInjector2<WebProvidedScreenFragment> {
    public static void injectCustomUriNavigationService(WebProvidedScreenFragment instance, CustomUriNavigationService customUriNavigationService) {
        instance.customUriNavigationService = customUriNavigationService;
    }
}
