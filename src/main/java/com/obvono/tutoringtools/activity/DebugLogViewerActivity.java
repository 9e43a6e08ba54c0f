/*
 * Shows the app's log in a scrolling text view, colors each line by its level prefix, and lets the
 * user email the shown text. onCreate finishes at once when there is no current user. Otherwise,
 * after a 200 ms delay, it shows a progress indicator and starts a LogLoadTask with this activity
 * as the callback. onLogLoaded fills the view, or shows an error message when the log is null,
 * then appends a device, version and timestamp footer. Once layout has run it scrolls to the
 * bottom and hides the progress indicator.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.obvono.tutoringtools.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.DialogUtils;
import unnamed.LogLoadTask;

/**
 * Loads and displays the entire log file contents
 */
public class DebugLogViewerActivity extends VTActivity implements LogLoadTask.Callback {

    /**
     * Maps two-character log level prefixes to text colors; it is shared by all instances and
     * filled once in the static block.
     */
    private static Map<String, Integer> prefixColors = new HashMap<>();
    /**
     * Color for info lines and for any line whose prefix is not in the map.
     */
    private static int defaultColor = Color.BLACK;

    static {
        prefixColors.put("D/", Color.BLUE);
        prefixColors.put("I/", defaultColor);
        prefixColors.put("W/", Color.argb(0xff, 0xff, 0x8c, 0x00)); // orange
        prefixColors.put("E/", Color.RED);

    }

    private TextView logView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setAnalyticsScreen(AnalyticsEvent.Screen.DebugLog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_log_viewer);

        if (c() != null) {
            c().a(true);
        }

        // Without a signed-in user the activity closes before the view lookup or log load, so
        // logView is never set.
        if (AccountStore.getCurrentUser() == null) {
            finish();
            return;
        }

        logView = (TextView) findViewById(R.id.text_view);
        logView.setMovementMethod(new ScrollingMovementMethod());

        // The task is created inside the posted runnable, so loading starts 200 ms after onCreate
        // rather than during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgress(R.string.debug_log_view_loading, 500);

                new LogLoadTask(DebugLogViewerActivity.this).execute();
            }
        }, 200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_debug_log, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_share) {
            // ACTION_SENDTO with a mailto URI sends the text to a fixed email recipient through
            // the chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SENDTO).setData(
                    Uri.fromParts("mailto", "debug-log@company.example", null));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.android_debug_log));
            // Sends the text currently shown, so the footer appended in onLogLoaded is included.
            shareIntent.putExtra(Intent.EXTRA_TEXT, logView.getText());
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.android_debug_log_send_email)));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns a span for the first map key the line starts with, so "E/Net: timeout" gets red. A
     * line with no known prefix, such as an empty one, gets defaultColor. HashMap order does not
     * matter because no key is a prefix of another.
     */
    private Object colorSpanFor(String logLine) {
        for (Map.Entry<String, Integer> entry : prefixColors.entrySet()) {
            if (logLine.startsWith(entry.getKey())) {
                return new ForegroundColorSpan(entry.getValue());
            }
        }

        return new ForegroundColorSpan(defaultColor);
    }

    @Override
    public void onLogLoaded(String logFile) {
        // A null logFile means the load failed; the error text replaces the log, but the footer
        // below is still appended.
        if (logFile == null) {
            logView.setText(getString(R.string.debug_log_view_error_reading_log));
        } else {
            // Append the log contents and color each line by its level prefix
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // split drops trailing empty strings, so trailing blank lines are not shown; each kept
            // line gets its newline back.
            for (String line : logFile.split("\n")) {
                // Each span runs from the line start to just past its newline; for lines "D/a" and
                // "E/b" the spans cover 0-4 and 4-8.
                int start = spannable.length();
                spannable.append(line).append('\n');
                spannable.setSpan(colorSpanFor(line), start, spannable.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            logView.setText(spannable);
        }

        StringBuilder appendLog = new StringBuilder();

        // Footer layout: the device fields on one line, then versionName(versionCode), then the
        // current time.
        Map<String, String> deviceInfo = DialogUtils.getDeviceInfo(this);
        appendLog.append('\n');
        appendLog.append(deviceInfo.get("Manufacturer")).append(" ");
        appendLog.append(deviceInfo.get("Model")).append(" ");
        appendLog.append(deviceInfo.get("Release")).append("  ");
        appendLog.append(deviceInfo.get("Resolution")).append("\n");

        try {
            // If this lookup throws, the version text is skipped and the timestamp is still
            // appended.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            final int versionCode = pInfo.versionCode;
            appendLog.append(pInfo.versionName).append('(').append(versionCode).append(')');
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Local time with a numeric zone offset such as +0100.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        appendLog.append('\n').append(sdf.format(Calendar.getInstance().getTime())).append("\n\n");
        // The footer follows the log or the error message.
        logView.append(appendLog.toString());

        // Posted so it runs after the view has laid out the new text, because the scroll offset is
        // read from the layout.
        logView.post(new Runnable() {
            @Override
            public void run() {
                // The top of the line past the end minus the view height puts the last line at the
                // bottom. For example, 3000 px of text in a 1200 px view scrolls to 1800. Shorter
                // text gives a negative value, which is clamped to 0.
                int y = logView.getLayout().getLineTop(logView.getLineCount()) - logView.getHeight();
                logView.scrollTo(0, y > 0 ? y : 0);
                // Progress is hidden only here, after the scroll, on both the success and the
                // error paths.
                hideProgress();
            }
        });
    }
}
