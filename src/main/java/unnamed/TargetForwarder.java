package unnamed;

/**
 * Handler that hands a received request to its receiver and returns the receiver.
 */
public final class TargetForwarder implements RequestPipeline.Handler {
    /**
     * Exposed so callers can reach the receiver the forwarder was built with.
     */
    public final RequestReceiver target;

    public TargetForwarder(RequestReceiver target) {
        this.target = target;
    }

    @Override
    public final Object handle(QueuedRequest request) {
        target.receive(request);
        return target;
    }
}
