/*
 * A Binder that attaches itself as the local interface under the given descriptor and routes
 * incoming transactions to dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int index, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 first go to Binder's own onTransact and reach dispatchTransaction
        // only if it returns false. Lower codes must carry this stub's interface token, which
        // enforceInterface checks.
        if (index > 16777215) {
            if (super.onTransact(index, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.dispatchTransaction(index, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int index, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
