package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogListTutorFragment;

public final class ActivityLogListTutorFragment_MembersInjector implements MembersInjector2<ActivityLogListTutorFragment> {
  private Provider2<PrincipalService> principalServiceProvider;

  public static void injectPrincipalService(ActivityLogListTutorFragment instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }
}
