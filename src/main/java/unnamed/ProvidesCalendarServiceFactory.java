/*
 * Supplies a CalendarService that ServiceModule.provideCalendarService builds from a Context and
 * an EventBus. get() resolves both providers and calls the static provideService, which passes the
 * module's result through BuilderPreconditions.checkNotNull. The fields and constructor are
 * declared after the methods, but they are set before any get() can run.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

public final class ProvidesCalendarServiceFactory implements Provider<CalendarService>
{
    @Override
    public CalendarService get()
    {
        return provideService(module, contextProvider.get(), eventBusProvider.get());
    }

    public static ProvidesCalendarServiceFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<EventBus> eventBusProvider)
    {
        return new ProvidesCalendarServiceFactory(module, contextProvider, eventBusProvider);
    }

    public static CalendarService provideService(ServiceModule instance, Context service, EventBus bus)
    {
        return BuilderPreconditions.checkNotNull(instance.provideCalendarService(service, bus));
    }

    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * Only stores references; no provider is called until get().
     */
    public ProvidesCalendarServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<EventBus> eventBusProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
    }
}
