/*
 * Configures a Google Play services client for the client telemetry service. It names the service
 * descriptor and start action, requires Play services at or above a minimum APK version,
 * advertises a fixed feature set and passes the TelemetryConfig bundle as extra connection
 * arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class TelemetryServiceClient extends GmsClientBase {
    public final TelemetryConfig telemetryProvider;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings2 clientSettings, TelemetryConfig telemetryProvider, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.telemetryProvider = telemetryProvider;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        return Features.TELEMETRY_FEATURES;
    }

    @Override
    public final Bundle buildExtraArgs() {
        return telemetryProvider.getBundle();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203390000;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor queried here must match getServiceDescriptor's string for a binder in the
        // same process to be found. A null binder yields null, a local TelemetryServiceStub is
        // returned as is, and any other binder is wrapped in a new TelemetryServiceStub.
        IInterface local = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return local instanceof TelemetryServiceStub ? (TelemetryServiceStub) local : new TelemetryServiceStub(iBinder);
    }
}
