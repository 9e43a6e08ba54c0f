/*
 * Stand-in for com.google.android.gms.auth.api.credentials.CredentialRequestResponse of Google
 * Play services (see Credentials): the credential a request found.
 */
package com.google.android.gms.auth.api.credentials;

public class CredentialRequestResponse {

    private final Credential credential;

    public CredentialRequestResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
