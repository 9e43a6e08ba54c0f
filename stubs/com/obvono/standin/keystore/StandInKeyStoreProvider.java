/*
 * Stand-in for Android's "AndroidKeyStore" JCA provider (the device's key store that keeps keys out of the
 * app's memory), which Robolectric's JVM does not have. CredentialsManager keeps saved passwords in
 * androidx.security's EncryptedSharedPreferences, whose MasterKey is generated in, and read from,
 * "AndroidKeyStore"; without it the app fails at start with "KeyStoreException: AndroidKeyStore not found".
 * This provider serves the two services that library uses: KeyStore "AndroidKeyStore" (keys held in this
 * process's memory, by alias) and KeyGenerator "AES" (makes the key a KeyGenParameterSpec asks for, under its
 * alias). The ciphers themselves are the JVM's own (AES/GCM with the key's bytes).
 * Installed at start by KeyStoreStandInInstaller (a content provider in the manifest) only where no
 * "AndroidKeyStore" provider exists, so on a device the real one is used.
 */
package com.obvono.standin.keystore;

import java.security.Key;
import java.security.Provider;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** The keys of this process, by alias. */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public StandInKeyStoreProvider() {
        super(NAME, "1.0", "in-memory stand-in for the Android key store");
        put("KeyStore.AndroidKeyStore", StandInKeyStoreSpi.class.getName());
        put("KeyGenerator.AES", StandInKeyGeneratorSpi.class.getName());
    }
}
