package com.obvono.standin;

import com.obvono.standin.keystore.StandInKeyStoreProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Not a test: Robolectric calls this (META-INF/services) as it sets up each test's application, before the
 * Application is created. It installs the stand-in for the device's "AndroidKeyStore" provider, which the
 * JVM lacks and CredentialsManager's encrypted preferences need (stubs/com/obvono/standin/keystore).
 */
public final class KeyStoreStandInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInKeyStoreProvider.installIfAbsent();
    }
}
