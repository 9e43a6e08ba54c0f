/*
 * Sets the image loader on InstantWaitingTutorBioDialog's imageLoadingService field by plain
 * assignment, with no checks.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.InstantWaitingTutorBioDialog;

public final class InstantWaitingTutorBioDialog_MembersInjector implements MembersInjector2<InstantWaitingTutorBioDialog> {
    public static void injectImageLoadingService(InstantWaitingTutorBioDialog instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }
}
