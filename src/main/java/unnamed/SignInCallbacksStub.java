/*
 * Receives binder transactions for the sign-in callback interface named by the descriptor passed
 * to the base class, and turns them into calls on the abstract SignInCallbacks methods.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks
{
    public SignInCallbacksStub()
    {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2)
    {
        // Codes 101, 102 and 103 each read their typed arguments from the request parcel in order
        // and write an empty no-exception reply. Any other code returns false and leaves the reply
        // untouched.
        switch (n)
        {
            case 101:
                this.onSignInResult(ParcelHelper.readTypedObject(parcel, GoogleSignInAccount.CREATOR), ParcelHelper.readTypedObject(parcel, Status.CREATOR));
                break;
            case 102:
                this.onSignOutResult(ParcelHelper.readTypedObject(parcel, Status.CREATOR));
                break;
            case 103:
                this.onRevokeAccessResult(ParcelHelper.readTypedObject(parcel, Status.CREATOR));
                break;
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
