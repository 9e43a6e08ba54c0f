/*
 * Abstract callback tied to a request id. Subclasses run the call against an ApiConnection and
 * then receive a resolved result, an exception or a Status.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteCallback {
    public final int requestId;

    public RemoteCallback(int requestId) {
        this.requestId = requestId;
    }


    public abstract void execute(ApiConnection<?> api) throws DeadObjectException;
    public abstract void onResolved(CallRegistry result, boolean fromCache);
    public abstract void onError(Exception exception);
    public abstract void onStatus(Status status);

    public static Status toStatus(RemoteException exception) {
        String type = exception.getClass().getSimpleName();
        String message = exception.getLocalizedMessage();
        // Uses code 19 with the message "SimpleName: localized message"; a null message appears as
        // the text null.
        return new Status(19, type + ": " + message);
    }
}
