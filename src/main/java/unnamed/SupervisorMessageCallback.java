/*
 * Handles two delayed message codes for a supervisor whose connection records live in a shared map
 * keyed by connection key. Code 0 drops a record whose isActive check passes, unbinding it first
 * when it is bound. Code 1 treats a record still in state 3 as a timed-out connection: it logs the
 * timeout and reports a disconnect. Both codes lock the map object, so the lookup and the change
 * happen as one step.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorMessageCallback implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    public SupervisorMessageCallback(ConnectionSupervisor supervisor, ServiceListener listener) {
        this.supervisor = supervisor;
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Holding the map's lock stops other code that locks the same map from changing
                // the record between the lookup and the removal.
                synchronized (ConnectionSupervisor.getConnectionStates(this.supervisor)) {
                    ConnectionKey key = (ConnectionKey) msg.obj;
                    ConnectionState connectionState = (ConnectionState) ConnectionSupervisor.getConnectionStates(this.supervisor).get(key);
                    if (connectionState != null && connectionState.isActive()) {
                        if (connectionState.isBound()) {
                            connectionState.unbind("GmsClientSupervisor");
                        }
                        ConnectionSupervisor.getConnectionStates(this.supervisor).remove(key);
                    }
                }
                return true;
            case 1:
                synchronized (ConnectionSupervisor.getConnectionStates(this.supervisor)) {
                    ConnectionKey key = (ConnectionKey) msg.obj;
                    ConnectionState connectionState = (ConnectionState) ConnectionSupervisor.getConnectionStates(this.supervisor).get(key);
                    if (connectionState != null && connectionState.getState() == 3) {
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception());
                        ComponentName componentName = connectionState.getComponentName();
                        // The component name falls back from the record to the key, and finally to
                        // the key's package with the class name "unknown". That last step requires
                        // a non-null package.
                        if (componentName == null) {
                            componentName = key.getComponentName();
                        }
                        if (componentName == null) {
                            String packageName = key.getPackageName();
                            ArgumentChecks.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        connectionState.onServiceDisconnected(componentName);
                    }
                }
                return true;
            // Returning false lets the Handler pass any other code to its own handleMessage.
            default:
                return false;
        }
    }
}
