/*
 * Stand-in for com.google.android.gms.auth.api.credentials.Credentials of Google Play services
 * (Smart Lock for Passwords), which is not served from Maven Central and whose service can't run
 * here. Its client keeps no credentials of its own: a request completes unsuccessfully, as the real
 * one does on a device with no saved credential for the app.
 */
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {

    private Credentials() {
    }

    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient();
    }
}
