/*
 * Shows the app's log text in a scrolling TextView, colors each line by its level prefix, and lets
 * the user mail the shown text. onCreate sets up the view and, after 200 ms, loadLogData starts a
 * LogLoadTask with this activity as its callback. showLogData renders the colored lines and
 * appends a device, version and time footer. It then posts scrollToBottom, which moves to the end
 * and hides the progress shown at load start. The static colorMap is shared by all instances and
 * read by getLineColorSpan.
 */
package com.obvono.tutoringtools.ui.activity.debug;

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
import android.view.MenuItem;
import android.widget.TextView;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.VTActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppInfo;
import unnamed.DialogUtils;
import unnamed.LogLoadTask;

/**
 * View debug logs
 */
public class DebugLogViewerActivity extends VTActivity implements LogLoadTask.Callback {
  /**
   * Color for I/ lines and for any line without a known prefix.
   */
  private static int baseColor = Color.BLACK;
  /**
   * The keys are distinct two-character prefixes, so a line matches at most one, and the HashMap's
   * iteration order does not change the result.
   */
  private static Map<String, Integer> colorMap;

  static {
    (DebugLogViewerActivity.colorMap = new HashMap<String, Integer>()).put("D/", Color.BLUE);
    DebugLogViewerActivity.colorMap.put("I/", DebugLogViewerActivity.baseColor);
    DebugLogViewerActivity.colorMap.put("W/", Color.argb(255, 255, 140, 0));
    DebugLogViewerActivity.colorMap.put("E/", Color.RED);
  }

  private TextView logDataTextView;

  /**
   * The progress shown here stays up until scrollToBottom calls hideProgress after the text is
   * shown.
   */
  private void loadLogData() {
    showProgress(R.string.progress_loading, 500L);
    new LogLoadTask(this).execute(new String[0]);
  }

  private void scrollToBottom() {
    // The top of line index lineCount is the bottom of the last line, the full text height; minus
    // the view height it is the largest scroll offset. For example, 3000 px of text in a 1200 px
    // view gives 1800, while 800 px of text gives -400, which is clamped to 0 below.
    final int n = this.logDataTextView.getLayout().getLineTop(this.logDataTextView.getLineCount()) - this.logDataTextView.getHeight();
    final TextView textView = this.logDataTextView;
    int n2;
    if (n > 0) {
      n2 = n;
    }
    else {
      n2 = 0;
    }
    textView.scrollTo(0, n2);
    this.hideProgress();
  }

  @Override
  public void showLogData(final String log) {
    if (log == null) {
      this.logDataTextView.setText((CharSequence)this.getString(R.string.debug_no_log_data));
    }
    else {
      // split drops trailing empty strings, so a final newline in the log adds no extra empty
      // line.
      final String[] split = log.split("\n");
      final SpannableStringBuilder text = new SpannableStringBuilder();
      for (int length = split.length, i = 0; i < length; ++i) {
        final String line = split[i];
        final int lineStart = text.length();
        text.append(line).append('\n');
        // Each span covers one line plus its newline; for "D/a\nE/b" the first span is 0..4 in the
        // D color and the second is 4..8 in the E color.
        text.setSpan(this.getLineColorSpan(line), lineStart, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      this.logDataTextView.setText((CharSequence)text);
    }
    // The footer is built even when there is no log, so a mailed report always carries device,
    // version and time.
    final StringBuilder sb = new StringBuilder("\n");
    final Map<String, String> deviceInfo = DialogUtils.getDeviceInfo(this);
    sb.append(deviceInfo.get("Manufacturer"));
    sb.append(" ");
    sb.append(deviceInfo.get("Model"));
    sb.append(" ");
    sb.append(deviceInfo.get("Release"));
    sb.append("  ");
    sb.append(deviceInfo.get("Resolution"));
    sb.append("\n");
    try {
      final PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
      final int versionCode = packageInfo.versionCode;
      sb.append(packageInfo.versionName);
      sb.append('(');
      sb.append(versionCode);
      sb.append(')');
    }
    catch (PackageManager.NameNotFoundException ex) {}
    sb.append('\n');
    sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(Calendar.getInstance().getTime()));
    sb.append("\n\n");
    this.logDataTextView.append((CharSequence)sb.toString());
    // Posted so it runs after the TextView has laid out the new text, because getLayout and
    // getHeight must describe that text.
    this.logDataTextView.post(() -> scrollToBottom());
  }

  @Override
  public void onCreate(final Bundle bundle) {
    this.setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.DebugLog);
    super.onCreate(bundle);
    this.setContentView(R.layout.activity_debug_log);
    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // Without AppInfo the activity closes before touching any views, so no load is scheduled.
    if (AppInfo.getInstance() == null) {
      this.finish();
      return;
    }
    (this.logDataTextView = (TextView) this.findViewById(R.id.selection_text)).setMovementMethod(new ScrollingMovementMethod());
    new Handler().postDelayed(() -> loadLogData(), 200L);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_log_viewer, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.action_email) {
      final Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "debug-logs@mail.example", (String)null));
      intent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.debug_email_subject));
      // The mail body is the whole displayed text, log plus footer.
      intent.putExtra("android.intent.extra.TEXT", this.logDataTextView.getText());
      this.startActivity(Intent.createChooser(intent, this.getString(R.string.debug_email_message)));
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  public final Object getLineColorSpan(final String line) {
    for (final Map.Entry<String, Integer> entry : DebugLogViewerActivity.colorMap.entrySet()) {
      if (line.startsWith(entry.getKey())) {
        // A new span object is made for each line, because setting the same span object again on
        // the text moves it rather than copying it.
        return new ForegroundColorSpan(entry.getValue());
      }
    }
    return new ForegroundColorSpan(DebugLogViewerActivity.baseColor);
  }
}
