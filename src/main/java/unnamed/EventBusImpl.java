/*
 * Adapts AppEventBus onto greenrobot's default EventBus, looking it up through getDefault on every
 * call instead of holding a reference. register and unregister check isRegistered first, so
 * registering twice or unregistering an absent subscriber does nothing instead of raising
 * greenrobot's error. Sticky posts keep the latest event of each class for getStickyEvent until
 * removeStickyEvent takes it out.
 */
package unnamed;

public class EventBusImpl implements AppEventBus {

	@Override
	public void register(BusSubscriber subscriber) {
		org.greenrobot.eventbus.EventBus eventBus
				= org.greenrobot.eventbus.EventBus.getDefault();
		if (!eventBus.isRegistered(subscriber)) {
			eventBus.register(subscriber);
		}
	}

	@Override
	public void unregister(BusSubscriber subscriber) {
		org.greenrobot.eventbus.EventBus eventBus
				= org.greenrobot.eventbus.EventBus.getDefault();
		if (eventBus.isRegistered(subscriber)) {
			eventBus.unregister(subscriber);
		}
	}

	@Override
	public <T> T getStickyEvent(Class<T> sticky) {
		return org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(sticky);
	}

	@Override
	public void post(ServiceResult result) {
		org.greenrobot.eventbus.EventBus.getDefault().post(result);
	}

	@Override
	public void postSticky(ServiceResult result) {
		org.greenrobot.eventbus.EventBus.getDefault().postSticky(result);
	}

	@Override
	public void initDefaultBus() {
		if (org.greenrobot.eventbus.EventBus.getDefault() == null) {
			org.greenrobot.eventbus.EventBus.builder()
					.addIndex(new com.obvono.tutoringtools.SubscriberInfoIndexImpl())
					.installDefaultEventBus();
		}

	}

	@Override
	public <T> T removeStickyEvent(Class<T> sticky) {
		return org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(sticky);
	}

}
