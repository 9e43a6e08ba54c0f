/*
 * Stores the VtopProblemApi in PracticeSetBrowseView's llpPracticeTestService field, which must be
 * public because the view is in another package.
 */
package unnamed;

import com.obvono.tutoringtools.llp.controls.PracticeSetBrowseView;

public final class PracticeSetBrowseView_MembersInjector implements MembersInjector2<PracticeSetBrowseView> {
    public static void injectPracticeTestService(PracticeSetBrowseView instance, VtopProblemApi practiceTestService) {
        instance.llpPracticeTestService = practiceTestService;
    }
}
