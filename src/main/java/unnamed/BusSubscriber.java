package unnamed;

/**
 * Marks an object (screen, dialog or service) that subscribes to the {@link AppEventBus}.
 */
public interface BusSubscriber {
}
