/*
 * Static setter that stores the given UserSessionService in a CompanionLaunchActivity's
 * contextBuildingService field, assigning the field directly.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity;

public final class CompanionLaunchActivity_MembersInjector implements MembersInjector2<CompanionLaunchActivity> {
    public static void injectCompanionSessionContextBuildingService(CompanionLaunchActivity instance, UserSessionService companionSessionContextBuildingService) {
        instance.contextBuildingService = companionSessionContextBuildingService;
    }
}
