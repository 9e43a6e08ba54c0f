/*
 * A binder-based callback that receives a Status alone, with an account string, or with a
 * retrieved Credential.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public interface CredentialCallback extends IInterface {
   void onAccountResult(Status status, String account);

   void onCredentialRetrieved(Status status, Credential credential);

   void onStatus(Status status);
}
