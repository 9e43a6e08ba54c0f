/*
 * Android bound service that builds a new VtAccountAuthenticator around itself on each bind and
 * returns that authenticator's binder.
 */
package com.obvono.tutoringtools.accountauth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.VtAccountAuthenticator;

public class VtAuthenticatorService extends Service {
    @Override
    public IBinder onBind(final Intent intent) {
        return new VtAccountAuthenticator(this).getIBinder();
    }
}
