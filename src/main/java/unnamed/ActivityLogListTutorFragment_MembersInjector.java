/*
 * Static helper that assigns a PrincipalService straight to ActivityLogListTutorFragment's
 * principalService field, replacing any earlier value, null included.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogListTutorFragment;
import javax.inject.Provider;

public final class ActivityLogListTutorFragment_MembersInjector implements MembersInjector2<ActivityLogListTutorFragment> {
  private Provider<PrincipalService> principalServiceProvider;

  public static void injectPrincipalService(ActivityLogListTutorFragment instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }
}
