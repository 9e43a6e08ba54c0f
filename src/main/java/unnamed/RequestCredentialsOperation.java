/*
 * Credentials operation that sends its stored CredentialRequest to the credentials service, with
 * callbacks tied to this operation. A failure is reported as a CredentialResult that carries the
 * status and no credential.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.Status;

public final class RequestCredentialsOperation extends CredentialsOperation {
    public final CredentialRequest request;

    public RequestCredentialsOperation(CredentialsApiImpl credentialsApi, BaseError error, CredentialRequest request) {
        super(error);
        this.request = request;
    }

    @Override
    public final void runService(Context context, CredentialsService service) throws RemoteException {
        // The callbacks get this operation, so the service's reply comes back to it.
        service.requestCredentials(new CredentialRequestCallbacks(this), this.request);
    }

    @Override
    public final StatusResultHolder buildFailure(Status status) {
        return new CredentialResult(status, null);
    }
}
