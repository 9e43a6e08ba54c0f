/*
 * Supplies the push-notification manager for injection: get and the static
 * vtPushNotificationManager both ask the ServiceModule for it and pass the result through
 * BuilderPreconditions.checkNotNullFromProvides before returning it, while create is only a static
 * shorthand for the constructor.
 */
package unnamed;

import com.obvono.common.services.VtPushNotificationManager;
import javax.inject.Provider;

public final class VtPushNotificationManagerFactory implements Provider<VtPushNotificationManager> {
    private final ServiceModule module;

    public VtPushNotificationManagerFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public VtPushNotificationManager get() {
        return vtPushNotificationManager(module);
    }

    public static VtPushNotificationManagerFactory create(ServiceModule module) {
        return new VtPushNotificationManagerFactory(module);
    }

    public static VtPushNotificationManager vtPushNotificationManager(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.vtPushNotificationManager());
    }
}
