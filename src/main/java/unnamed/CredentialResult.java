/*
 * Result wrapper that reads its credential from the wrapped CredentialApiResult, and the
 * credential may be null.
 */
package unnamed;

import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.credentials.Credential;

public class CredentialResult extends ResultWrapper<CredentialApiResult> {
    public CredentialResult() {
    }

    @RecentlyNullable
    public Credential getCredential() {
        return this.getResult().credential();
    }
}
