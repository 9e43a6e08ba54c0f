/*
 * Static setters that put the principal service and the image loader into the fields of
 * TutorDetailsFragment; the ImageLoader goes into imageLoadingService.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.client.TutorDetailsFragment;

public final class TutorDetailsFragment_MembersInjector implements MembersInjector2<TutorDetailsFragment> {
    public static void injectPrincipalService(TutorDetailsFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectImageLoadingService(TutorDetailsFragment instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }
}
