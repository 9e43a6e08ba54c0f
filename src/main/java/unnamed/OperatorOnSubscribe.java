/*
 * Connects an operator between a source and a subscriber. subscribe passes the operator through
 * the execution hook to wrap the downstream observer, then starts the wrapped observer and
 * subscribes it to the source.
 */
package unnamed;

public final class OperatorOnSubscribe<T, R> implements EventStream.Source<R> {
    public static final ExecutionHook hookFactory = HookRegistry.getInstance().getExecutionHook();

    public final EventStream.Source<T> source;

    public final EventStream.Operator<? extends R, ? super T> operator;

    public OperatorOnSubscribe(EventStream.Source<T> source, EventStream.Operator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribe(ListObserver<? super R> o) {
        try {
            // The lifted observer receives T values from the source and forwards its results to o.
            ListObserver<? super T> st = (ListObserver<? super T>) hookFactory.onLift(operator).apply(o);

            try {
                // start the lifted subscriber before subscribing it to the source
                st.onStart();
                source.subscribe(st);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                // Lifting has already succeeded here, so failures in start or subscribe are
                // reported through the lifted observer.
                st.onError(e);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // lifting failed, so the error goes to the given subscriber
            o.onError(e);
        }
    }
}
