/*
 * Gives PersonalInfoTutorFragment its eight dependencies by direct field assignment. The fragment
 * lives in another package, so those fields must be public. Nothing checks for null.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.tutor.PersonalInfoTutorFragment;

public final class PersonalInfoTutorFragment_MembersInjector implements MembersInjector2<PersonalInfoTutorFragment> {
    /**
     * The bus here is greenrobot's EventBus, not the AppEventBus the other injectors pass.
     */
    public static void injectEventBus(PersonalInfoTutorFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The ProfileMetaService is stored in the field opService, not in one named after the
     * parameter.
     */
    public static void injectProfileDataOperationService(PersonalInfoTutorFragment instance, ProfileMetaService profileDataOperationService) {
        instance.opService = profileDataOperationService;
    }

    public static void injectAvatarService(PersonalInfoTutorFragment instance, AvatarService avatarService) {
        instance.avatarService = avatarService;
    }

    public static void injectUserService(PersonalInfoTutorFragment instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectTutorMeService(PersonalInfoTutorFragment instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectPrincipalService(PersonalInfoTutorFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectImageLoadingService(PersonalInfoTutorFragment instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }

    public static void injectTutorInfoViewModel(PersonalInfoTutorFragment instance, TutorInfoViewModel tutorInfoViewModel) {
        instance.tutorInfoViewModel = tutorInfoViewModel;
    }
}
