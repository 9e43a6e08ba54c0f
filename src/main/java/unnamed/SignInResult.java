/*
 * Pairs a sign-in Status with an account that getAccount may return as null; both fields are
 * public and set directly.
 */
package unnamed;

import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result {
    public Status status;
    public GoogleSignInAccount account;

    @Override
    public Status getStatus() {
        return this.status;
    }

    @RecentlyNullable
    public GoogleSignInAccount getAccount() {
        return this.account;
    }
}
