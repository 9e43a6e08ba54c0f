/*
 * Client-side binder proxy that forwards a getService call to a remote IGmsServiceBroker by
 * writing a Parcel by hand and making one synchronous transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements GmsServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void getService(ServiceCallbacks callbacks, GetServiceRequest request) {
        try {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                obtain.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                // A 1 or 0 flag precedes the request so the receiver knows whether request data
                // follows.
                if (request != null) {
                    obtain.writeInt(1);
                    GetServiceRequestWriter.writeToParcel(request, obtain, 0);
                } else {
                    obtain.writeInt(0);
                }
                // Flags 0 makes this a blocking two-way call, and readException then rethrows any
                // exception the remote side wrote into the reply.
                this.remote.transact(46, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // A RemoteException escapes unchanged even though getService declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
