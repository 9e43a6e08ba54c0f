/*
 * Binder interface for requesting an install-referrer Bundle from another process, with the usual
 * Stub and Proxy pair. asInterface hands back the local implementation when the binder has one,
 * and otherwise wraps the binder in Proxy. Proxy sends the argument bundle in a parcel and reads
 * back the reply bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    abstract class Stub extends StubBase implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder b) {
            // A null binder yields null rather than a proxy.
            if (b == null) return null;
            IInterface local =
                b.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            // A local interface that is absent, or present but not an InstallReferrerService, also
            // falls through to a new Proxy.
            return local instanceof InstallReferrerService inner
                ? inner
                : new Proxy(b);
        }

        public static class Proxy extends RemoteProxyBase implements InstallReferrerService {
            public Proxy(IBinder b) {
                super(
                    b,
                    "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            }

            @Override
            public final Bundle getInstallReferrer(Bundle args) throws RemoteException {
                Parcel data = obtainRequest();
                ParcelCodec.writeParcelable(data, args);
                Parcel reply = transactForReply(data);
                // The Bundle is read out of the reply before recycle, because a recycled parcel
                // goes back to the pool and its contents are no longer valid.
                Bundle result = ParcelCodec.readParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }

    Bundle getInstallReferrer(Bundle args) throws RemoteException;
}
