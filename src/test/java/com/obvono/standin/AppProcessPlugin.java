/*
 * Puts process-wide static state back to a fresh start before each test's Application exists,
 * mostly by reflection on named private fields. The order is: install the key-store provider,
 * clear session statics through SessionManager, cancel queued network requests, wipe the listed
 * statics, and restart the backend last. Any reflective failure, such as a renamed field, aborts
 * setup with IllegalStateException, so no test runs on stale state.
 */
package com.obvono.standin;

import com.obvono.common.analytics.db.VTAnalyticsDB;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.standin.keystore.StandInKeyStoreProvider;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import unnamed.SessionManager;

/**
 * Not a test: Robolectric calls this (META-INF/services) as it sets up each test's application, before the
 * Application is created, to give it what a new app process has:
 * - the stand-in for the device's "AndroidKeyStore" provider, which the JVM lacks and CredentialsManager's
 *   encrypted preferences need (stubs/com/obvono/standin/keystore), holding no keys yet;
 * - no default EventBus or WorkManager yet: Robolectric keeps static state between the tests of one sandbox,
 *   and the Application installs the default bus (with its index) once per process, which EventBus refuses
 *   when an earlier test's Application already did (WorkManager likewise);
 * - none of an earlier test's session kept in statics: no auth token, impersonation or push token, no
 *   pending reminder, no analytics database of the earlier test's app, and none of its requests still
 *   to be answered;
 * - servers as they start: the Twilio chat, OpenTok and Zoom stand-ins without the earlier test's channels,
 *   sessions and clients, and the stand-in backend a test class started, fresh from its seed (once the earlier
 *   test's requests it cut have failed).
 */
public final class AppProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // The IfAbsent form keeps registration from being repeated within one sandbox; the
        // provider's key map is emptied further down.
        StandInKeyStoreProvider.installIfAbsent();
        // A null token and a null impersonation address put SessionManager back to signed out and
        // not impersonating before the new app reads them.
        SessionManager.saveToken(null, false);
        SessionManager.setImpersonateEmailAddress(null);
        try {
            // The instance is null when no VolleyApi has been made in this sandbox, and then there
            // is no queue to cancel. Otherwise the predicate that always answers true cancels
            // every queued request.
            Object volley = field(unnamed.VolleyApi.class, "instance").get(null);
            if (volley != null) {
                ((com.android.volley.RequestQueue) field(unnamed.VolleyApi.class, "queue").get(volley)).cancelAll(request -> true);
            }
            // Each reset below depends on the exact private field names of these classes. A rename
            // makes getDeclaredField throw NoSuchFieldException, which the catch turns into a
            // setup failure.
            reset(EventBus.class, "defaultInstance");
            // Both WorkManager singleton fields are cleared, so neither way of reaching an
            // instance hands back the earlier test's one.
            reset(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", "sDefaultInstance");
            // If KEYS is a map or collection, it is emptied in place, so the already installed
            // provider keeps its reference but holds no keys.
            reset(StandInKeyStoreProvider.class, "KEYS");
            reset(VtPushNotificationManager.class, "token");
            reset(VTActivity.class, "pendingAppointment");
            reset(VTAnalyticsDB.class, "instance");
            // Three fields of the chat service are reset: any that is a map or collection is
            // cleared and the rest are set to null.
            reset(com.twilio.chat.ChatService.class, "channels", "clients", "pushTokens");
            reset(com.opentok.android.Session.class, "SESSIONS");
            reset(us.zoom.sdk.ZoomVideoSDK.class, "instance");
            // This runs after the request queue is cancelled and the statics are reset.
            ClientPartSession.restartBackend();
        } catch (Exception e) {
            // Wrapping the exception as unchecked lets the reflective exceptions leave an
            // interface method that declares none.
            throw new IllegalStateException(e);
        }
    }

    /** Empties these static maps and collections of the class, and sets its other static fields of these names to null. */
    private static void reset(Class<?> owner, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            // get(null) reads the static value; if the named field is not static, this call
            // throws.
            Object value = field(owner, name).get(null);
            // Maps and collections are cleared in place, so any code holding the same object sees
            // it empty; this also works when such a field is final and could not be set.
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else {
                // Any other value, including one that is already null, is set to null. A field of
                // primitive type would make set throw.
                field(owner, name).set(null, null);
            }
        }
    }

    /**
     * Looks only at fields declared on owner itself, not inherited ones, and opens private ones
     * for access; each call looks the field up anew.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
