/*
 * Binder stub that serves revokeAccess and handleSignIn only to callers whose UID belongs to
 * Google Play services. revokeAccess clears the cached sign-in state. handleSignIn revokes access
 * when an account is saved and signs out otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInStub extends RevocationServiceStub {
    public final Context context;

    public SignInStub(Context context) {
        this.context = context;
    }

    /**
     * Throws a SecurityException naming the calling UID when it is not Google Play services; both
     * entry points call this first.
     */
    public final void checkCallerPermission() {
        if (!PlayServicesUidCheck.isPlayServicesUid(this.context, Binder.getCallingUid())) {
            int callingUid = Binder.getCallingUid();
            StringBuilder sb = new StringBuilder(52);
            sb.append("Calling UID ");
            sb.append(callingUid);
            sb.append(" is not Google Play services.");
            throw new SecurityException(sb.toString());
        }
    }

    @Override
    public final void revokeAccess() {
        checkCallerPermission();
        SignInCache.getInstance(this.context).clear();
    }

    @Override
    public final void handleSignIn() {
        GoogleSignInOptions googleSignInOptions;
        checkCallerPermission();
        SignInStorage storage = SignInStorage.getInstance(this.context);
        GoogleSignInAccount account = storage.getSavedAccount();
        // Default options, used when no account is saved; with a saved account, the options stored
        // with it are used instead.
        GoogleSignInOptions googleSignInOptions2 = GoogleSignInOptions.l;
        if (account != null) {
            googleSignInOptions = storage.getSavedOptions();
        } else {
            googleSignInOptions = googleSignInOptions2;
        }
        SignInApiClient client = com.google.android.gms.auth.api.signin.a.a(this.context, googleSignInOptions);
        if (account != null) {
            client.revokeAccess();
        } else {
            client.signOut();
        }
    }
}
