package unnamed;

import dagger.MembersInjector;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogListTutorFragment;

public final class ActivityLogListTutorFragmentMembersInjector implements MembersInjector<ActivityLogListTutorFragment> {
  private Provider<PrincipalService> principalServiceProvider;

  public static void injectPrincipalService(ActivityLogListTutorFragment instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }
}
