/*
 * Keeps the device's push token in a private preferences file of its own, so every instance reads
 * and writes the same stored value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by the app's push and account code, kept in their own preferences file.
 */
public class VtCommonSharedPrefsRepository {

    private static final String PREFS_NAME = "vt_common_shared_prefs";
    private static final String KEY_PUSH_TOKEN = "push_token";

    private final SharedPreferences sharedPreferences;

    public VtCommonSharedPrefsRepository(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The push token this device registered with, or null if it has not registered. */
    public String getPushToken() {
        return sharedPreferences.getString(KEY_PUSH_TOKEN, null);
    }

    /** Null forgets the token. */
    public void setPushToken(String token) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // following getPushToken already sees the new value.
        sharedPreferences.edit().putString(KEY_PUSH_TOKEN, token).apply();
    }
}
