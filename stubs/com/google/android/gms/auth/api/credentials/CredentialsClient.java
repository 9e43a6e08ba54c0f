/*
 * Stand-in for com.google.android.gms.auth.api.credentials.CredentialsClient of Google Play
 * services (see Credentials).
 */
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.tasks.Task;

public class CredentialsClient {

    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        return Task.forException(new Exception("No saved credentials: Google Play services is not on this device"));
    }
}
