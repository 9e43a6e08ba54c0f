/*
 * Stand-in for com.google.android.gms.auth.api.credentials.Credential of Google Play services
 * (Smart Lock for Passwords; see Credentials): an account id and its password.
 */
package com.google.android.gms.auth.api.credentials;

public class Credential {

    private final String id;
    private final String password;

    public Credential(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
