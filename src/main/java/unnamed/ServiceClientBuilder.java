/*
 * Builds an AuthServiceClient and passes context, looper, settings and both listeners straight
 * through.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientBuilder extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientSettings2 clientSettings, Object apiOptions, ApiClientConnection.ConnectedListener connectedListener, ApiClientConnection.FailedListener connectionFailedListener) {
        // apiOptions must be a ClientSettings3; any other non-null type fails here with a
        // ClassCastException.
        ClientSettings3 options = (ClientSettings3) apiOptions;
        return new AuthServiceClient(context, looper, clientSettings, options, connectedListener, connectionFailedListener);
    }
}
