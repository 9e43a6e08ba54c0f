/*
 * Downloads one JSON document with a plain GET on a worker thread and parses it into a JSONObject.
 * The whole body is buffered in memory before parsing. Every failure along the way ends in a
 * logged warning and a null result, not an exception.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the JSON object at a URL off the main thread; onPostExecute gets it, or null when it
 * could not be had.
 */
public class AsyncJsonTask extends AsyncTask<String, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(String... urls) {
        try {
            // Only the first argument is used, and any further URLs passed to execute are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestProperty("Accept", "application/json");
            // For an error status, HttpURLConnection throws here instead of returning a stream,
            // and the catch below handles it.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the server declares. A body that is not a JSON
                // object throws JSONException, which ends as null.
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                // Runs after the return value is built, so the connection is released on success
                // and on failure alike.
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger2.warn("Could not load %s: %s", urls[0], e.getMessage());
            return null;
        }
    }
}
