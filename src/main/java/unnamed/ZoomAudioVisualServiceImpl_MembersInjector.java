/*
 * Assigns the given UserService to the instance's userService field and does nothing else.
 */
package unnamed;

public final class ZoomAudioVisualServiceImpl_MembersInjector implements MembersInjector2<ZoomAudioVisualServiceImpl> {
    public static void injectUserService(ZoomAudioVisualServiceImpl instance, UserService userService) {
        instance.userService = userService;
    }
}
