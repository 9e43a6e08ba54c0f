/*
 * Fetches survey JSON in the background, then passes the activity, request code, survey URL and
 * optional HTML to SMFeedbackActivity.s1. Whether HTML is passed depends on the fetched
 * survey_status.
 */
package unnamed;

import android.app.Activity;

import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyLauncher {

    public int requestCode;
    public JSONObject params;
    public String surveyId;
    public String html;
    public Activity activity;

    public SurveyLauncher() {
    }

    /**
     * The arguments are stored in fields because the anonymous task reads them later, in
     * onPostExecute; only the first of params is used, and if none is given the value is null.
     */
    public void launch(Activity activity, int requestCode, String surveyId, JSONObject... params) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.params = params.length > 0 ? params[0] : null;
        this.surveyId = surveyId;

        new AsyncJsonTask() {
            @Override
            public void onPostExecute(JSONObject surveyJsonObject) {
                try {
                    // HTML is passed only when JSON arrived and its survey_status says the
                    // collector is not closed. A null result or a closed collector both pass null,
                    // although the html field is still stored when the collector is closed.
                    if (surveyJsonObject != null) {
                        JSONObject statusJsonObject = surveyJsonObject.getJSONObject("survey_status");
                        SurveyLauncher.this.html = surveyJsonObject.getString("html");
                        boolean collectorClosed = statusJsonObject.getBoolean("collector_closed");
                        if (!collectorClosed) {
                            SMFeedbackActivity.s1(SurveyLauncher.this.activity, SurveyLauncher.this.requestCode, SurveyUrls.buildSurveyUrl(SurveyLauncher.this.surveyId, SurveyLauncher.this.params), SurveyLauncher.this.html);
                        } else {
                            SMFeedbackActivity.s1(SurveyLauncher.this.activity, SurveyLauncher.this.requestCode, SurveyUrls.buildSurveyUrl(SurveyLauncher.this.surveyId, SurveyLauncher.this.params), null);
                        }
                    } else {
                        SMFeedbackActivity.s1(SurveyLauncher.this.activity, SurveyLauncher.this.requestCode, SurveyUrls.buildSurveyUrl(SurveyLauncher.this.surveyId, SurveyLauncher.this.params), null);
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type ends up here: the stack trace is printed and
                    // s1 is not called.
                    e.printStackTrace();
                }

            }
        }.execute(SurveyUrls.buildSurveyUrl(this.surveyId, this.params));
    }
}
