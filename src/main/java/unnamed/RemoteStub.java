/*
 * Binder base that registers itself under the given interface descriptor and passes incoming
 * transactions to handleTransact, which subclasses override to handle each call.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range go to the default Binder handling first
        if (code > 16777215) {
            // System codes that Binder handles stop here; the rest fall through to handleTransact.
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            // User-range calls must carry the matching interface token, or enforceInterface throws
            // before any handling.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransact(code, parcel, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean handleTransact(int code, Parcel parcel, Parcel reply, int flags) {
        throw null;
    }
}
