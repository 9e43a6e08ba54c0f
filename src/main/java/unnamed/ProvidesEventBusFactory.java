/*
 * Supplies an EventBus from ServiceModule.providesEventBus, which takes no arguments. Each get()
 * calls the module again and sends its result through
 * BuilderPreconditions.checkNotNullFromProvides. Whether the bus is shared depends on what the
 * module returns.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesEventBusFactory implements Provider<EventBus> {
    private final ServiceModule module;

    public ProvidesEventBusFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public EventBus get() {
        return providesEventBus(module);
    }

    public static ProvidesEventBusFactory create(ServiceModule module) {
        return new ProvidesEventBusFactory(module);
    }

    public static EventBus providesEventBus(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesEventBus());
    }
}
