/*
 * Stores the image loader in LlpChatView's imageLoadingService field by plain assignment; it does
 * nothing else.
 */
package unnamed;

import com.obvono.tutoringtools.llp.controls.LlpChatView;

public final class LlpChatView_MembersInjector implements MembersInjector2<LlpChatView> {
    public static void injectImageLoadingService(LlpChatView instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }
}
