/*
 * Seven static setters, each storing one dependency in a ProfileClientFragment field. They share
 * no state, so they can run in any order, and calling one again replaces the earlier value.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.client.ProfileClientFragment;

/**
 * Copies dependencies straight into the fragment's fields. The fragment lives in another package,
 * so those fields must stay public.
 */
public final class ProfileClientFragment_MembersInjector implements MembersInjector2<ProfileClientFragment> {
    /**
     * Provider fields, one per dependency type; the static inject methods below take the
     * dependency directly rather than a Provider.
     */
    private Provider<AvatarService> avatarServiceProvider;
    private Provider<ClientViewModel> clientViewModelProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<ImageLoader> imageLoadingServiceProvider;
    private Provider<ProfileMetaService> opServiceProvider;
    private Provider<PrincipalService> principalServiceProvider;
    /**
     * The field name and type are kept as they are: userService is typed UserService.
     */
    private Provider<UserService> userServiceProvider;

    /**
     * Each inject method assigns one field with no null check, so a null argument is stored as is.
     */
    public static void injectAvatarService(ProfileClientFragment fragment, AvatarService avatarService) {
        fragment.avatarService = avatarService;
    }

    public static void injectClientViewModel(ProfileClientFragment fragment, ClientViewModel clientViewModel) {
        fragment.clientViewModel = clientViewModel;
    }

    public static void injectEventBus(ProfileClientFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }

    public static void injectImageLoadingService(ProfileClientFragment fragment, ImageLoader imageLoadingService) {
        // The ImageLoader goes into the fragment field named imageLoadingService.
        fragment.imageLoadingService = imageLoadingService;
    }

    public static void injectOpService(ProfileClientFragment fragment, ProfileMetaService opService) {
        // The ProfileMetaService goes into the fragment field named opService.
        fragment.opService = opService;
    }

    public static void injectPrincipalService(ProfileClientFragment fragment, PrincipalService principalService) {
        // The fragment receives the PrincipalService interface, not a particular implementation.
        fragment.principalService = principalService;
    }

    public static void injectUserService(ProfileClientFragment fragment, UserService userService) {
        // The UserService is stored in the fragment's userService field.
        fragment.userService = userService;
    }
}
