package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Executor that uses a {@link Handler} to {@link Handler#post} its commands.
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    /** Create a new executor from the provided handler. */
    public static Executor fromHandler(Handler handler) {
        return new HandlerExecutor(handler);
    }

    @Override
    public final void execute(Runnable r) {
        handler.post(r);
    }
}
