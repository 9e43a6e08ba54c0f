package unnamed;

import com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity;

public final class CompanionLaunchActivity_MembersInjector implements MembersInjector2<CompanionLaunchActivity> {
    public static void injectCompanionSessionContextBuildingService(CompanionLaunchActivity instance, CompanionSessionContextBuildingService companionSessionContextBuildingService) {
        instance.contextBuildingService = companionSessionContextBuildingService;
    }
}
