/*
 * Client for a remote authentication service, built on RemoteServiceClient. The base class gets
 * the context, looper, a fixed integer, the config and both listeners. This subclass supplies the
 * service descriptor, start action, minimum APK version and an extras bundle, and turns a returned
 * IBinder into a service interface.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class AuthServiceClient extends RemoteServiceClient {
    public final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, ClientConfig config, AuthClientOptions options, ClientListeners.ConnectionListener connectionListener, ClientListeners.FailureListener failureListener) {
        super(context, looper, 16, config, connectionListener, failureListener);
        // Construction succeeds only when options is null; passing any options object throws
        // NoSuchMethodError before extras is created.
        if (options != null) {
            throw new NoSuchMethodError();
        }
        // Created once, and getExtras returns this same instance, so changes a caller makes to it
        // persist into later calls.
        extras = new Bundle();
    }

    @Override
    public final boolean checkAccountValid() {
        ClientConfig config = getClientConfig();
        // Valid only when the account name is non-empty and the scope set for AUTH_API is
        // non-empty; a named account with no auth scopes gives false.
        return (TextUtils.isEmpty(config.getAccountName()) || config.getScopesFor(ApiRegistry.AUTH_API).isEmpty()) ? false : true;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // When the binder lives in this process, queryLocalInterface returns its local
        // implementation directly; otherwise the binder is wrapped in AuthServiceProxy for
        // cross-process calls.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return localInterface != null ? localInterface : new AuthServiceProxy(iBinder);
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }
}
