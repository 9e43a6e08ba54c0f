package com.obvono.standin;

import com.obvono.standin.keystore.StandInKeyStoreProvider;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Not a test: Robolectric calls this (META-INF/services) as it sets up each test's application, before the
 * Application is created, to give it what a new app process has:
 * - the stand-in for the device's "AndroidKeyStore" provider, which the JVM lacks and CredentialsManager's
 *   encrypted preferences need (stubs/com/obvono/standin/keystore);
 * - no default EventBus yet: Robolectric keeps static state between the tests of one sandbox, and the
 *   Application installs the default bus (with its index) once per process, which EventBus refuses when an
 *   earlier test's Application already did.
 */
public final class AppProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInKeyStoreProvider.installIfAbsent();
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
