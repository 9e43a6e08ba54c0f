/*
 * Installs StandInKeyStoreProvider (the stand-in for Android's "AndroidKeyStore" provider) when the app
 * starts, before its Application, where no "AndroidKeyStore" provider exists (Robolectric); on a device it
 * does nothing. A content provider because the manifest starts those before Application.onCreate.
 */
package com.obvono.standin.keystore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.security.Security;

public final class KeyStoreStandInInstaller extends ContentProvider {

    @Override public boolean onCreate() {
        java.security.Provider installed = Security.getProvider(StandInKeyStoreProvider.NAME);
        // A stand-in left by an earlier Robolectric sandbox (another class loader) is replaced by this one.
        boolean staleStandIn = installed != null && installed.getClass() != StandInKeyStoreProvider.class
                && installed.getClass().getName().equals(StandInKeyStoreProvider.class.getName());
        if (installed == null || staleStandIn) {
            Security.removeProvider(StandInKeyStoreProvider.NAME);
            Security.addProvider(new StandInKeyStoreProvider());
        }
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

    @Override public String getType(Uri uri) { return null; }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
