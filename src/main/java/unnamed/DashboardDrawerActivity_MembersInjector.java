package unnamed;

import com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity;

public final class DashboardDrawerActivity_MembersInjector implements MembersInjector2<DashboardDrawerActivity> {
    public static void injectPrincipalService(DashboardDrawerActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectLoginViewModel(DashboardDrawerActivity instance, LoginViewModel loginViewModel) {
        instance.loginViewModel = loginViewModel;
    }
}
