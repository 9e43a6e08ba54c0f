/*
 * Stand-in for Android's "AndroidKeyStore" JCA provider (the device's key store that keeps keys out of the
 * app's memory), which Robolectric's JVM does not have. CredentialsManager keeps saved passwords in
 * androidx.security's EncryptedSharedPreferences, whose MasterKey is generated in, and read from,
 * "AndroidKeyStore"; without it the app fails at start with "KeyStoreException: AndroidKeyStore not found".
 * This provider serves the two services that library uses: KeyStore "AndroidKeyStore" (keys held in this
 * process's memory, by alias) and KeyGenerator "AES" (makes the key a KeyGenParameterSpec asks for, under its
 * alias). The ciphers themselves are the JVM's own (AES/GCM with the key's bytes).
 * Installed by installIfAbsent(), which the tests' Robolectric plugin (src/test/java/com/obvono/standin/
 * AppProcessPlugin) calls, with the keys emptied, before each test's Application starts; where an
 * "AndroidKeyStore" provider exists (a device) nothing is installed.
 */
package com.obvono.standin.keystore;

import java.security.Key;
import java.security.Provider;
import java.security.Security;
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

    /**
     * Installs this provider where there is no "AndroidKeyStore" provider; a stand-in left by an earlier
     * Robolectric sandbox (another class loader, whose android classes differ) is replaced.
     */
    public static void installIfAbsent() {
        Provider installed = Security.getProvider(NAME);
        boolean staleStandIn = installed != null && installed.getClass() != StandInKeyStoreProvider.class
                && installed.getClass().getName().equals(StandInKeyStoreProvider.class.getName());
        if (installed == null || staleStandIn) {
            Security.removeProvider(NAME);
            Security.addProvider(new StandInKeyStoreProvider());
        }
    }
}
