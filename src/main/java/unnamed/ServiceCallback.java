package unnamed;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stands in as the initiator of a service request for a caller that wants the answer handed to it
 * rather than posted to it: it subscribes itself to the bus, picks out the one result or error the
 * service posts for it, hands that to the given handler on the thread mode asked for, and leaves
 * the bus again.
 */
public class ServiceCallback implements FormView {

    public interface ResultHandler {
        void onResult(ServiceResult result);
    }

    public interface ErrorHandler {
        void onError(ServiceError error);
    }

    private final AppEventBus eventBus;
    private final ThreadMode threadMode;
    private final ResultHandler onResult;
    private final ErrorHandler onError;

    public ServiceCallback(AppEventBus eventBus, ThreadMode threadMode, ResultHandler onResult, ErrorHandler onError) {
        this.eventBus = eventBus;
        this.threadMode = threadMode;
        this.onResult = onResult;
        this.onError = onError;
        eventBus.register(this);
    }

    private void result(ThreadMode mode, ServiceResult result) {
        // Errors are results too; they go to the error handler only.
        if (mode != threadMode || result instanceof ServiceError || !result.isFor(this)) {
            return;
        }
        eventBus.unregister(this);
        if (onResult != null) {
            onResult.onResult(result);
        }
    }

    private void error(ThreadMode mode, ServiceError error) {
        if (mode != threadMode || !error.isFor(this)) {
            return;
        }
        eventBus.unregister(this);
        if (onError != null) {
            onError.onError(error);
        }
    }

    @Subscribe
    public void onEventPosting(ServiceResult result) {
        result(ThreadMode.POSTING, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainOrdered(ServiceResult result) {
        result(ThreadMode.MAIN_ORDERED, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(ServiceResult result) {
        result(ThreadMode.MAIN, result);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(ServiceResult result) {
        result(ThreadMode.BACKGROUND, result);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ServiceResult result) {
        result(ThreadMode.ASYNC, result);
    }

    @Subscribe
    public void onErrorPosting(ServiceError error) {
        error(ThreadMode.POSTING, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onErrorMainOrdered(ServiceError error) {
        error(ThreadMode.MAIN_ORDERED, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMain(ServiceError error) {
        error(ThreadMode.MAIN, error);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorBackground(ServiceError error) {
        error(ThreadMode.BACKGROUND, error);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onErrorAsync(ServiceError error) {
        error(ThreadMode.ASYNC, error);
    }
}
