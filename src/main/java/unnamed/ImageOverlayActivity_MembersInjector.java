/*
 * Sets ImageOverlayActivity's image loader by assigning the field directly, so that field cannot
 * be private.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.client.ImageOverlayActivity;

public final class ImageOverlayActivity_MembersInjector implements MembersInjector2<ImageOverlayActivity> {
    public static void injectImageLoadingService(ImageOverlayActivity instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }
}
