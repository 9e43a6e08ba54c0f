/*
 * Stores the TutorApi into the api field of a DebugLaunchPadActivity.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.debug.DebugLaunchPadActivity;

public final class DebugLaunchPadActivity_MembersInjector implements MembersInjector2<DebugLaunchPadActivity> {
    public static void injectApi(DebugLaunchPadActivity instance, TutorApi api) {
        instance.api = api;
    }
}
