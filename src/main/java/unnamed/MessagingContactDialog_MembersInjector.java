/*
 * Its one static method assigns the dialog's imageLoadingService field directly, so no instance of
 * this class is needed, and a later call overwrites an earlier value.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.MessagingContactDialog;

public final class MessagingContactDialog_MembersInjector implements MembersInjector2<MessagingContactDialog> {
    public static void injectImageLoadingService(MessagingContactDialog instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }
}
