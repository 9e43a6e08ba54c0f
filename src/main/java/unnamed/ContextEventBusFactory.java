package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

public final class ContextEventBusFactory implements Provider2<CalendarService>
{
    @Override
    public CalendarService get()
    {
        return provideService(module, contextProvider.get(), eventBusProvider.get());
    }

    public static ContextEventBusFactory create(ServiceModule module, Provider2<Context> contextProvider, Provider2<EventBus> eventBusProvider)
    {
        return new ContextEventBusFactory(module, contextProvider, eventBusProvider);
    }

    public static CalendarService provideService(ServiceModule instance, Context service, EventBus bus)
    {
        return Preconditions.checkNotNull(instance.provideCalendarService(service, bus));
    }

    private final ServiceModule module;
    private final Provider2<Context> contextProvider;
    private final Provider2<EventBus> eventBusProvider;

    public ContextEventBusFactory(ServiceModule module, Provider2<Context> contextProvider, Provider2<EventBus> eventBusProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
    }
}
