/*
 * Builds survey links from a base URL, "/r/" and the survey id, with an optional query string made
 * from an object's string attributes.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper methods for constructing SurveyMonkey URLs.
 */
public class SurveyUrls {
    public static String buildQueryString(JSONObject attributes) {
        List<String> pairs = new ArrayList<>();

        Iterator<String> iterator = attributes.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // Only string values become pairs; other types are skipped, and a JSONException
                // drops just that key. Values are percent-encoded with Uri.encode, but keys are
                // used as they are.
                if (attributes.get(key) instanceof String) {
                    pairs.add(String.format("%1$s=%2$s", key, Uri.encode(attributes.getString(key))));
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        // An object with no string values still yields a lone "?".
        return "?" + TextUtils.join("&", pairs);
    }

    public static String buildSurveyUrl(String surveyId, JSONObject attributes) {
        // The base can be replaced with the surveymonkey.url system property. Example: id ABC with
        // attributes {a: "x y"} gives the base plus /r/ABC?a=x%20y.
        String url = System.getProperty("surveymonkey.url", "https://www.surveymonkey.com") + "/r/" + surveyId;
        if (attributes != null) {
            url = url + buildQueryString(attributes);
        }

        return url;
    }
}
