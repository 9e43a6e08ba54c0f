package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * Vibrates only when the VIBRATE permission is granted and the system haptic setting is on, and at
 * most once per 125 ms.
 */
public class HapticFeedbackHelper {
    public final Context context;
    public long lastVibrateTime;
    public Vibrator vibrator;
    public boolean hapticEnabled;
    public final ContentObserver hapticObserver;

    /**
     * Creates an instance of the {@code HapticFeedbackHelper} with the given context.
     *
     * @param context the context to be used by this {@code HapticFeedbackHelper}
     */
    public HapticFeedbackHelper(Context context) {
        this.context = context;
        // Keeps hapticEnabled in step with the system setting while registered. With no Handler,
        // onChange runs on the thread that delivers the change.
        this.hapticObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                hapticEnabled = readHapticSetting(HapticFeedbackHelper.this.context);
            }
        };
    }

    /**
     * Starts the haptic feedback helper. If any features are not available, that process will be
     * implemented as a no-op.
     */
    public void start() {
        // Without the permission the vibrator stays null, and performFeedback then does nothing.
        if (this.hasVibratePermission(this.context)) {
            this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // The setting is read once before registering, so the flag is correct before the first
        // change arrives.
        this.hapticEnabled = readHapticSetting(context);

        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().registerContentObserver(uri, false, hapticObserver);
    }

    public static boolean readHapticSetting(Context context) {
        // A missing setting defaults to 0. Only the value 1 enables feedback.
        return (1 == Settings.System.getInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0));
    }

    public final boolean hasVibratePermission(Context context) {
        PackageManager pm = context.getPackageManager();
        return (PackageManager.PERMISSION_GRANTED
                == pm.checkPermission(Manifest.permission.VIBRATE, context.getPackageName()));
    }

    /**
     * Stops the haptic feedback helper.  Releases any system resources used by the helper.
     */
    public void stop() {
        // performFeedback becomes a no-op once the vibrator is cleared
        this.vibrator = null;
        // Must follow start, which registered this observer.
        context.getContentResolver().unregisterContentObserver(hapticObserver);
    }

    /**
     * Performs the default haptic feedback if available, according to user preferences.
     */
    public void performFeedback() {
        if ((null == this.vibrator) || !this.hapticEnabled) return;

        long time = SystemClock.uptimeMillis();
        long delta = time - lastVibrateTime;
        // Throttles on uptime. Example: calls at 0, 100 and 130 ms vibrate at 0 and 130, each for
        // 50 ms.
        if (delta >= MIN_VIBRATE_INTERVAL) {
            this.vibrator.vibrate(VIBRATE_DURATION);
            lastVibrateTime = time;
        }
    }

    private static final int MIN_VIBRATE_INTERVAL = 125;
    private static final int VIBRATE_DURATION = 50;
}
