package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

public final class ProvidesCalendarServiceFactory implements Provider2<CalendarService>
{
    @Override
    public CalendarService get()
    {
        return provideService(module, contextProvider.get(), eventBusProvider.get());
    }

    public static ProvidesCalendarServiceFactory create(ServiceModule module, Provider2<Context> contextProvider, Provider2<EventBus> eventBusProvider)
    {
        return new ProvidesCalendarServiceFactory(module, contextProvider, eventBusProvider);
    }

    public static CalendarService provideService(ServiceModule instance, Context service, EventBus bus)
    {
        return BuilderPreconditions.checkNotNull(instance.provideCalendarService(service, bus));
    }

    private final ServiceModule module;
    private final Provider2<Context> contextProvider;
    private final Provider2<EventBus> eventBusProvider;

    public ProvidesCalendarServiceFactory(ServiceModule module, Provider2<Context> contextProvider, Provider2<EventBus> eventBusProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
    }
}
