/*
 * Stand-in for com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackActivity of the SurveyMonkey
 * Android SDK, which is not served: the one static method the app calls (s1, which opens the
 * survey screen for a result), and that screen: the survey page (its html when given, else its
 * url) in a WebView. The survey is answered when its form is sent (a POST of the page, not a followed link or
 * a page loaded again): once the answer's page starts, the screen closes with RESULT_OK; backing out of it leaves
 * RESULT_CANCELED.
 */
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SMFeedbackActivity extends Activity {

    public static final String EXTRA_SURVEY_URL = "smSurveyUrl";
    public static final String EXTRA_SURVEY_HTML = "smSurveyHtml";

    /** Opens the survey at url (with its page html, or null to load the url) for a result. */
    public static void s1(Activity activity, int requestCode, String url, String html) {
        Intent intent = new Intent(activity, SMFeedbackActivity.class);
        intent.putExtra(EXTRA_SURVEY_URL, url);
        intent.putExtra(EXTRA_SURVEY_HTML, html);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            /** Set (on the WebView's request thread) when the survey's form is sent. */
            private volatile boolean formSent;

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // a sent form asks for the page's next document with a POST; a link or a reload with a GET
                if (request.isForMainFrame() && "POST".equalsIgnoreCase(request.getMethod())) formSent = true;
                return null;
            }

            @Override
            public void onPageStarted(WebView view, String page, Bitmap favicon) {
                // the page that answers the sent form
                if (formSent) {
                    // Only the result code is set, with no intent data, so a caller sees nothing
                    // but RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_SURVEY_URL);
        String html = getIntent().getStringExtra(EXTRA_SURVEY_HTML);
        if (html != null) {
            webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
        setContentView(webView);
    }
}
