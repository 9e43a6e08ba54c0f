/*
 * Dispatches messages for a ServiceClient on the looper given to the constructor, branching on
 * message.what and using arg1 as the connection generation the message was sent under. Messages
 * with codes 1, 2 and 7 carry a PendingCallback in obj. That callback is either delivered, or
 * completed without delivery by clearing its listener and unregistering it. Codes 3, 4 and 5
 * report a failed ConnectionResult to the client's connection listener and then to
 * onConnectionFailed. Code 6 reports a suspension with its cause in arg2. The handler reads and
 * changes the client's state through ServiceClient's static accessors.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ClientMessageHandler extends LooperHandler
{
    public final ServiceClient client;
    
    public ClientMessageHandler(final ServiceClient client, final Looper looper) {
        super(looper);
        this.client = client;
    }
    
    /**
     * Ends a callback without delivering it: the listener is cleared first, then the callback is
     * unregistered. The obj must be a PendingCallback or the cast throws.
     */
    public static final void completeMessage(final Message message) {
        final PendingCallback callback = (PendingCallback)message.obj;
        callback.clearListener();
        callback.unregister();
    }
    
    /**
     * These three codes are the ones whose obj is treated as a PendingCallback elsewhere in this
     * handler.
     */
    public static final boolean isConnectionMessage(final Message message) {
        final int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        // Messages tagged with an older connection generation are dropped.
        if (this.client.connectionGeneration.get() != message.arg1) {
            // A stale callback message is still completed, so its callback is unregistered rather
            // than left waiting.
            if (isConnectionMessage(message)) {
                completeMessage(message);
            }
            return;
        }
        final int what = message.what;
        // Codes 1, 7 and 5, and code 4 when local fallback is off, go no further unless the client
        // is still connecting; completeMessage runs before the early return.
        if (what == 1 || what == 7 || (what == 4 && !this.client.isLocalFallbackEnabled()) || message.what == 5) {
            if (!this.client.isConnecting()) {
                completeMessage(message);
                return;
            }
        }
        final int what2 = message.what;
        if (what2 == 4) {
            // arg2 holds the status code, and it is recorded as the last result before the retry
            // decision reads the client state.
            ServiceClient.setLastConnectionResult(this.client, new ConnectionResult(message.arg2));
            // At most one retry: if the client allows it and has not yet retried, it moves to
            // state 3 and no failure is reported.
            if (ServiceClient.canRetryConnection(this.client) && !ServiceClient.hasRetried(this.client)) {
                ServiceClient.setState(this.client, 3, null);
                return;
            }
            ConnectionResult connectionResult;
            if (ServiceClient.getLastConnectionResult(this.client) != null) {
                connectionResult = ServiceClient.getLastConnectionResult(this.client);
            }
            else {
                // Status code 8 stands in when no result was recorded, so the listener never
                // receives null.
                connectionResult = new ConnectionResult(8);
            }
            this.client.connectionListener.onConnectionResult(connectionResult);
            this.client.onConnectionFailed(connectionResult);
            return;
        }
        else if (what2 == 5) {
            ConnectionResult connectionResult2;
            if (ServiceClient.getLastConnectionResult(this.client) != null) {
                connectionResult2 = ServiceClient.getLastConnectionResult(this.client);
            }
            else {
                // Same fallback as code 4: the recorded result if any, else status code 8.
                connectionResult2 = new ConnectionResult(8);
            }
            this.client.connectionListener.onConnectionResult(connectionResult2);
            this.client.onConnectionFailed(connectionResult2);
            return;
        }
        else if (what2 == 3) {
            // obj may carry a PendingIntent for the result; any other obj is dropped and the
            // result gets none.
            final ConnectionResult connectionResult3 = new ConnectionResult(message.arg2, (message.obj instanceof PendingIntent) ? ((PendingIntent)message.obj) : null);
            this.client.connectionListener.onConnectionResult(connectionResult3);
            this.client.onConnectionFailed(connectionResult3);
            return;
        }
        else {
            if (what2 == 6) {
                // State goes to 5 while the optional suspension listener and then the client are
                // told the cause from arg2; replaceState is then called with 5 and 1.
                ServiceClient.setState(this.client, 5, null);
                if (ServiceClient.getSuspensionListener(this.client) != null) {
                    ServiceClient.getSuspensionListener(this.client).onConnectionSuspended(message.arg2);
                }
                this.client.onConnectionSuspended(message.arg2);
                ServiceClient.replaceState(this.client, 5, 1, null);
                return;
            }
            // A code 2 callback is delivered only while the client is connected; otherwise it is
            // completed undelivered.
            if (what2 == 2 && !this.client.isConnected()) {
                completeMessage(message);
                return;
            }
            // What reaches here with a callback code is 1 or 7, or 2 while connected, and each
            // delivers its callback.
            if (isConnectionMessage(message)) {
                ((PendingCallback)message.obj).deliver();
                return;
            }
            final int what3 = message.what;
            // Any other code is logged through Log.wtf with a fresh Exception for the stack trace;
            // 45 is only the builder's starting capacity.
            final StringBuilder sb = new StringBuilder(45);
            sb.append("Don't know how to handle message: ");
            sb.append(what3);
            Log.wtf("GmsClient", sb.toString(), (Throwable)new Exception());
            return;
        }
    }
}
