/*
 * Static Android helpers for dial and URL intents, themed progress and alert dialogs, dp and pixel
 * conversion, app version and device info strings, keyboard hiding, screen-size checks, sound
 * playback and toasts. Alert dialogs pass from showAlertDialog through showAlertDialogWithOption
 * to buildAlertDialog, whose OK button calls handleDialogClick. playSound hands cleanup to
 * releaseMediaPlayer through the completion listener. No state is kept between calls; each method
 * uses only its arguments, Build fields and system services.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.obvono.tutoringtools.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DialogUtils {
    public static void dialPhoneNumber(Context context, String phoneNumber) {
        // The number is appended to the tel: scheme as given, with no encoding or validation.
        String uri = "tel:" + phoneNumber;
        // Devices without telephony get a plain view intent instead of the dialer
        String action = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                ? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        Intent intent = new Intent(action);
        intent.setData(Uri.parse(uri));
        // Wrapped in a chooser so the user picks the handling app each time, with the chooser
        // title taken from resources.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.dial_chooser_title)));
    }

    /** Opens the url in the app that views it (the browser). */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static ProgressDialog createProgressDialog(Context context) {
        // Indeterminate, and neither the back key nor an outside touch can close it, so the caller
        // must dismiss it.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context,
                android.R.style.Theme_Material_Light_Dialog_Alert);
        ProgressDialog progressDialog = new ProgressDialog(themeWrapper);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context,
                R.style.vt_dialog);
        return new AlertDialog.Builder(themeWrapper);
    }

    public static float pixelsToDp(Context context, float pixels) {
        float density = context.getResources().getDisplayMetrics().density;
        // A zero density returns 0 instead of dividing by zero. For example, 300 px at density 2.0
        // gives 150 dp.
        if (density != 0) {
            return (pixels / density);
        } else {
            return 0;
        }
    }

    public static String getAppVersion(Context context) {
        String res;
        // Fallback used when the package lookup throws; a successful lookup gives a string such as
        // "2.3 (45)", the version name followed by the version code.
        String version = "1.0";
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            String packageName = context.getApplicationContext().getPackageName();
            version = manager.getPackageInfo(packageName, 0).versionName;
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            res = version + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            res = version;
        }
        return res;
    }

    @SuppressLint("HardwareIds")
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap();
        info.put("Manufacturer", Build.MANUFACTURER);
        info.put("Model", Build.MODEL);
        info.put("Release", Build.VERSION.RELEASE);
        info.put("Brand", Build.BRAND);
        info.put("OS", System.getProperty("os.version"));
        info.put("Incremental", Build.VERSION.INCREMENTAL);
        info.put("Device", Build.DEVICE);
        info.put("Product", Build.PRODUCT);
        info.put("Display", Build.DISPLAY);
        info.put("Hardware", Build.HARDWARE);
        info.put("ID", Build.ID);
        info.put("Serial", Build.SERIAL);
        info.put("User", Build.USER);
        info.put("Host", Build.HOST);

        int orientation = context.getResources().getConfiguration().orientation;
        // Every orientation other than portrait, undefined included, is reported as Landscape.
        info.put("Orientation", orientation == Configuration.ORIENTATION_PORTRAIT ? "Portrait" : "Landscape");

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // These metrics are a first estimate; the reflective getRealSize call below replaces width
        // and height, and if it fails for any reason the catch keeps these values.
        display.getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        try {
            Point point = new Point();
            Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
            getRealSize.invoke(display, point);

            // Use these values, they should be that actual full resolution
            width = point.x;
            height = point.y;
        } catch (Exception e) {}

        // Resolution, ScreenWidth and ScreenHeight put the shorter side first so they don't depend
        // on orientation, while RawWidth and RawHeight keep the current order. For example, 1920
        // by 1080 in landscape gives "1080x1920", ScreenWidth 1080 and RawWidth 1920.
        String screenResolution = new StringBuilder().append(width < height ? width : height).append("x").append(width < height ? height : width).toString();
        info.put("Resolution", screenResolution);
        info.put("ScreenWidth", Integer.toString(width < height ? width : height));
        info.put("ScreenHeight", Integer.toString(width < height ? height : width));
        info.put("RawWidth", Integer.toString(width));
        info.put("RawHeight",Integer.toString(height));
        info.put("DPI", Integer.toString(displaymetrics.densityDpi));
        return info;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = activity.getCurrentFocus();
        // The focused view's window token is needed to hide the keyboard.
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // No focused view: keep the soft keyboard hidden for this window
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public static boolean is64BitDevice() {
        // Falls back to the http.agent property when the first is null. The result is true only
        // when the string found contains "_64", as "x86_64" does, and false when both properties
        // are null.
        String systemAbi = System.getProperty("ro.product.cpu.abi");
        if (systemAbi == null){
            systemAbi = System.getProperty("http.agent");
        }
        if (systemAbi != null) {
            return systemAbi.contains("_64");
        } else {
            return false;
        }
    }

    public static boolean isTablet(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Computes the diagonal in inches from pixels per dpi and rounds it to the nearest whole
        // inch. For example, 1200/240 = 5 and 1920/240 = 8 give about 9.43, rounded to 9, so the
        // device counts as a tablet; a 6.5 inch diagonal rounds to 7 and also counts.
        float x = dm.widthPixels / dm.xdpi;
        float y = dm.heightPixels / dm.ydpi;
        double screenInches = Math.sqrt(x * x + y * y);
        int screenIn = (int) (screenInches + .5);

        return (screenIn >= 7);
    }

    public static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        // Reset comes before release; after this call the player can't be used again. playSound
        // uses this method as its completion listener.
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    public static void handleDialogClick(boolean finishActivity, Activity activity, Runnable onSuccess, DialogInterface dialog, int arg1) {
        // Cancels the dialog first, then finishes the activity if asked, then runs the callback,
        // so the callback runs after finish() has been requested.
        dialog.cancel();
        if (finishActivity) {
            activity.finish();
        }
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    public static void playSound(Context context, int resId) {
        // No reference is kept; the completion listener releases the player once playback ends.
        MediaPlayer mp = MediaPlayer.create(context, resId);
        mp.setOnCompletionListener(DialogUtils::releaseMediaPlayer);
        mp.start();
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies without rounding. For example, 16 dp at density 2.0 gives 32.0 px.
        return (dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showAlertDialog(Activity activity, String title, String msg) {
        // Leaves the activity open and runs no callback on OK.
        DialogUtils.showAlertDialogWithOption(activity, title, msg, false);
    }

    public static void showAlertDialogWithOption(Activity activity, String title, String msg, boolean finishActivity) {
        DialogUtils.buildAlertDialog(activity, title, msg, finishActivity, (Runnable) null);
    }

    public static void buildAlertDialog(Activity activity, String title, String msg, boolean finishActivity, Runnable onSuccess) {
        AlertDialog.Builder alertDialogBuilder = DialogUtils.createAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(title);

        // Not cancelable, so the back key doesn't close the dialog and only the OK button
        // dismisses it.
        alertDialogBuilder
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.ok),
                    (dialog, arg1) -> {
                        DialogUtils.handleDialogClick(finishActivity, activity, onSuccess, dialog, arg1);
                    });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The message goes into the message TextView of the dialog_message layout instead of the
        // builder's own message area.
        View dialogContent = alertDialog.getLayoutInflater().inflate(R.layout.dialog_message, null);

        TextView textView = (TextView) dialogContent.findViewById(R.id.message);
        textView.setText(msg);
        alertDialog.setView(dialogContent);
        // Any exception from show() is swallowed, so the dialog just doesn't appear; an example is
        // when the activity's window is no longer valid.
        try {
            alertDialog.show();
        } catch (Exception e) {}
    }

    public static Toast showOrUpdateToast(Toast toast, Context context, String msg, int length) {
        // A new centred toast is made only when none is passed in or the old one isn't showing;
        // otherwise the visible toast's text is updated in place. The caller must keep the
        // returned toast and pass it into the next call.
        if (toast == null || !toast.getView().isShown()) {
            toast = Toast.makeText(context, msg, length);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast.setText(msg);
        }
        return toast;
    }

}
