/*
 * Routes one service answer to a handler on a chosen thread. Five subscriber methods take results
 * and five take errors, one per greenrobot thread mode, so every matching event arrives up to five
 * times on different threads. deliver lets through only the copy whose mode equals the configured
 * threadMode and that the event marks as meant for this callback. It then unregisters before
 * calling the handler, so at most one answer is handled.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hands a service call's answer to a handler. The callback is passed to the service as the
 * initiator of the call and registers itself on the bus; the first result or error posted for it
 * goes to the matching handler on the chosen thread, and the callback then unregisters. A null
 * handler drops that kind of answer.
 */
public class ServiceCallback implements BusSubscriber {

    private final AppEventBus eventBus;
    private final ThreadMode threadMode;
    private final Callback<ServiceResult> onResult;
    private final Callback<ServiceError> onError;

    /**
     * Registration happens in the constructor, so the callback must be built before the service it
     * is passed to posts its answer.
     */
    public ServiceCallback(AppEventBus eventBus, ThreadMode threadMode, Callback<ServiceResult> onResult, Callback<ServiceError> onError) {
        this.eventBus = eventBus;
        this.threadMode = threadMode;
        this.onResult = onResult;
        this.onError = onError;
        eventBus.register(this);
    }

    private void deliver(ThreadMode mode, ServiceResult event) {
        // Example with threadMode MAIN: an error arrives at onErrorPosting, which returns here
        // because POSTING differs, and at onErrorMain, which goes on to handle it.
        if (mode != threadMode || !event.isFor(this)) {
            return;
        }
        // The callback unregisters even when the matching handler is null, so a dropped answer
        // still ends the subscription.
        eventBus.unregister(this);
        // ServiceError extends ServiceResult, so errors are told apart here.
        if (event instanceof ServiceError) {
            if (onError != null) {
                onError.accept((ServiceError) event);
            }
        } else if (onResult != null) {
            onResult.accept(event);
        }
    }

    @Subscribe
    public void onEventPosting(ServiceResult event) {
        // A ServiceError is also a ServiceResult, so a bus that delivers to supertypes hands
        // errors to these methods too. Skipping errors here leaves them to the onError methods
        // alone.
        if (!(event instanceof ServiceError)) deliver(ThreadMode.POSTING, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainOrdered(ServiceResult event) {
        if (!(event instanceof ServiceError)) deliver(ThreadMode.MAIN_ORDERED, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(ServiceResult event) {
        if (!(event instanceof ServiceError)) deliver(ThreadMode.MAIN, event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(ServiceResult event) {
        if (!(event instanceof ServiceError)) deliver(ThreadMode.BACKGROUND, event);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ServiceResult event) {
        if (!(event instanceof ServiceError)) deliver(ThreadMode.ASYNC, event);
    }

    /**
     * POSTING runs on whatever thread posted the error, synchronously within the post.
     */
    @Subscribe
    public void onErrorPosting(ServiceError error) {
        deliver(ThreadMode.POSTING, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onErrorMainOrdered(ServiceError error) {
        deliver(ThreadMode.MAIN_ORDERED, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMain(ServiceError error) {
        deliver(ThreadMode.MAIN, error);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorBackground(ServiceError error) {
        deliver(ThreadMode.BACKGROUND, error);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onErrorAsync(ServiceError error) {
        deliver(ThreadMode.ASYNC, error);
    }
}
