/*
 * Runs logcat once on the AsyncTask background thread and joins every line into one
 * newline-terminated string. The result reaches the Callback given at construction on the main
 * thread, through onPostExecute. An empty dump or any exception becomes null, and a failure is
 * also logged as a warning through Logger2.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads this app's log (logcat, one "L/tag: message" line per entry) off the main thread and hands
 * it to the callback; null when it can't be read.
 */
public class LogLoadTask extends AsyncTask<String, Void, String> {

    /** Receives the log text, or null. */
    public interface Callback {
        void showLogData(String logData);
    }

    private final Callback callback;

    public LogLoadTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            // The -d flag dumps the current buffer and exits, so readLine reaches the end of the
            // stream instead of waiting for new entries.
            Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "brief"});
            StringBuilder log = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
            return log.length() == 0 ? null : log.toString();
        } catch (Exception e) {
            Logger2.warn("Could not read the log: %s", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String logData) {
        // AsyncTask does not call this when the task was cancelled, so in that case the callback
        // hears nothing.
        callback.showLogData(logData);
    }
}
