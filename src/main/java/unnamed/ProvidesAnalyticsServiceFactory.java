/*
 * Supplies the AnalyticsTracker that ServiceModule.providesAnalyticsService builds from a Context.
 * get() resolves applicationProvider and calls the static providesAnalyticsService, which returns
 * the module's result after BuilderPreconditions.checkNotNullFromProvides. Nothing is cached, so
 * each get() reaches the module again.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ProvidesAnalyticsServiceFactory implements Provider<AnalyticsTracker> {
    private final ServiceModule module;
    /**
     * Its Context is the only argument this module call takes.
     */
    private final Provider<Context> applicationProvider;

    public ProvidesAnalyticsServiceFactory(ServiceModule module, Provider<Context> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return providesAnalyticsService(module, applicationProvider.get());
    }

    public static ProvidesAnalyticsServiceFactory create(ServiceModule module, Provider<Context> applicationProvider) {
        return new ProvidesAnalyticsServiceFactory(module, applicationProvider);
    }

    public static AnalyticsTracker providesAnalyticsService(ServiceModule instance, Context application) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesAnalyticsService(application));
    }
}
