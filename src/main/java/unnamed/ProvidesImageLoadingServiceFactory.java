/*
 * Supplies an ImageLoader, which ServiceModule.providesImageLoadingService builds from the
 * application Context. Construction only stores the module and the context provider. get()
 * resolves the context on each call and delegates to the static method, which checks the module's
 * result with BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ProvidesImageLoadingServiceFactory implements Provider<ImageLoader> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;

    public ProvidesImageLoadingServiceFactory(ServiceModule module, Provider<Context> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ImageLoader get() {
        return providesImageLoadingService(module, applicationProvider.get());
    }

    public static ProvidesImageLoadingServiceFactory create(ServiceModule module, Provider<Context> applicationProvider) {
        return new ProvidesImageLoadingServiceFactory(module, applicationProvider);
    }

    public static ImageLoader providesImageLoadingService(ServiceModule instance, Context application) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesImageLoadingService(application));
    }
}
