/*
 * Checks that the client and the request are non-null, then enqueues a credential-request
 * operation on the client and returns its pending result.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.CredentialRequest;

public final class CredentialsApiImpl implements CredentialsApi {
    public CredentialsApiImpl() {
    }

    @Override
    public final PendingResult<CredentialApiResult> request(BaseError client, CredentialRequest request) {
        Assertions.checkNotNull(client, "client must not be null");
        Assertions.checkNotNull(request, "request must not be null");
        return client.enqueue(new RequestCredentialsOperation(this, client, request));
    }
}
