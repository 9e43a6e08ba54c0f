package unnamed;

import android.content.Context;

public final class ProvidesAnalyticsServiceFactory implements Provider2<AnalyticsTracker> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;

    public ProvidesAnalyticsServiceFactory(ServiceModule module, Provider2<Context> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return providesAnalyticsService(module, applicationProvider.get());
    }

    public static ProvidesAnalyticsServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider) {
        return new ProvidesAnalyticsServiceFactory(module, applicationProvider);
    }

    public static AnalyticsTracker providesAnalyticsService(ServiceModule instance, Context application) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesAnalyticsService(application));
    }
}
