package unnamed;

public final class UserAwareComponent_MembersInjector implements MembersInjector2<ZoomAudioVisualServiceImpl> {
    public static void injectUserService(ZoomAudioVisualServiceImpl instance, UserRoleType userService) {
        instance.userService = userService;
    }
}
