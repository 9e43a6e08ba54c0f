/*
 * Shows a document the user must sign: the HTML is fetched on a background thread with the
 * session's authorization header and then loaded into a web view. Each time a page finishes
 * loading, a script is injected that reports jQuery loading state and the page's signing callbacks
 * to a JavaScript bridge named Android. The bridge is built with the same event registrar this
 * activity subscribes to. The SigningCompleted and SigningNotReady events end the screen by
 * reopening the drawer activity named in the launching intent. Scrolling the web view slides a
 * signature notice out of view in the middle of the document and back near either end.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.view.ObservableWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AuthHeaders;
import unnamed.AuthSession;
import unnamed.CallRequester;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.FeedbackEvents;
import unnamed.Logger;
import unnamed.SigningJsBridge;
import unnamed.StreamUtils;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class PendingDocumentToSignActivity extends VTActivity implements CallRequester {

  /**
   * These scroll thresholds are fractions of the web view's scroll range: at or below the top one,
   * or at or past the bottom one, counts as an end of the document, and anything between counts as
   * the middle.
   */
  private static double scrollTopFraction = 0.02;
  private static double scrollBottomFraction = 0.94;

  @BindView(R.id.webViewTos)
  ObservableWebView webViewTos;

  @BindView(R.id.signatureRequiredBelowText)
  TextView signatureRequiredBelowText;

  private String docTitle;
  private String docUrl;
  /**
   * Names the drawer screen to reopen when signing ends or the document can't be shown; it is read
   * from the intent.
   */
  private DrawerActivity.NavigationTarget drawerDisplay;
  private SigningJsBridge jsBridge;

  /**
   * True once the notice has slid up out of view; it flips only when an animation ends.
   */
  private boolean signatureBelowHidden;
  /**
   * Notice height in pixels, filled after the first layout; until then it stays 0, and an
   * animation moves the notice by nothing.
   */
  int signatureTextHeight;
  /**
   * Stops a new slide from starting while one is still running.
   */
  boolean animating;

  @Inject
  public EventRegistrar registrar;

  @Inject
  public FeedbackEvents dispatcher;

  /**
   * Says which way the notice should slide for the latest scroll; NEITHER means leave it where it
   * is.
   */
  enum ScrollDirection {
    UP,
    DOWN,
    NEITHER
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setAnalyticsScreen(AnalyticsEvent.Screen.TermsOfUse);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pending_document_to_sign);
    ButterKnife.bind(this);
    TutoringToolsApplication.getComponent().inject(this);

    if (c() != null) {
      c().a(true);
    }

    // The order matters: the registrar must hold this activity before the bridge is created in
    // setupWebView, and the bundle must be read first because the background fetch uses docUrl.
    measureSignatureText();
    registrar.register(this);
    readBundleArguments(getIntent().getExtras());
    setupWebView(webViewTos);
  }

  private void readBundleArguments(Bundle bundle) {
    // All three extras are required; a missing bundle, an empty title, an empty URL or a missing
    // drawer target each throw a RuntimeException that names the values received.
    if (bundle == null) {
      throw new RuntimeException("PendingDocumentToSignActivity wasn't passed a bundle of required data");
    }

    docTitle = bundle.getString("pendingDocName");
    docUrl = bundle.getString("pendingDocUrl");
    drawerDisplay = (DrawerActivity.NavigationTarget) bundle.getSerializable("drawerActivityDisplay");

    if (StringUtils.isEmpty(docTitle) || StringUtils.isEmpty(docUrl) || drawerDisplay == null) {
      throw new RuntimeException("PendingDocumentToSignActivity wasn't passed the required data in the bundle, "
          + "pendingDocTitle= " + docTitle + ", pendingDocUrl= " + docUrl + ", resultDrawerActivityDisplay= " + drawerDisplay);
    }

    setTitle(docTitle);
  }

  private void measureSignatureText() {
    // measure the notice's height once it is laid out so it can be animated
    ViewTreeObserver viewTreeObserver = signatureRequiredBelowText.getViewTreeObserver();
    if (!viewTreeObserver.isAlive()) {
      return;
    }
    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The listener removes itself, so the height is read only once, on the first layout pass.
        signatureRequiredBelowText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        signatureTextHeight = signatureRequiredBelowText.getHeight();
      }
    });
  }

  @Override
  public void onDestroy() {
    registrar.unregister(this);
    super.onDestroy();
  }

  /**
   * Blocking call that performs a network request.
   */
  private String fetchDocumentHtml(final String src) throws IOException {
    HttpURLConnection connection = null;
    InputStream is = null;

    // Builds a GET request with caching off, carrying the Authorization header from the current
    // session's credentials plus the extra headers from DateFormats. The whole body is read as a
    // string, and the stream is closed even when reading throws; this must run off the main
    // thread.
    URL url = new URL(src);
    connection = (HttpURLConnection) url.openConnection();
    connection.setRequestProperty("Authorization", AuthHeaders.buildAuthorization(AuthSession.getInstance().getCredentials()));
    Map<String, String> extra = DateFormats.getExtraHeaders(PendingDocumentToSignActivity.this);
    for (Map.Entry<String, String> entry : extra.entrySet()) {
      connection.setRequestProperty(entry.getKey(), entry.getValue());
    }
    connection.setRequestMethod("GET");
    connection.setUseCaches(false);

    Logger.debug("content len: %d", connection.getContentLength());
    connection.connect();

    try {
      is = connection.getInputStream();
      return StreamUtils.readFully(is, 1000);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

  /**
   * Returns a javascript: URL which, when loaded into the web view, appends a new script element
   * to the page head holding the text from loadJsContentForInjection.
   */
  private String buildInjectionScript() {
    String script = "javascript:(function() {" +
        "var parent = document.getElementsByTagName('head').item(0);" +
        "var script = document.createElement('script');" +
        "script.type = 'text/javascript';" +

        // the browser BASE64-decodes the string into the script
        "script.innerHTML = window.atob('" + loadJsContentForInjection() + "');" +
        "parent.appendChild(script)" +
        "})()";
    return script;
  }

  private String loadJsContentForInjection() {
    // NO_WRAP keeps the Base64 text on one line, so it fits inside the single-quoted JavaScript
    // string it is pasted into. When jQuery is present, the script maps ajax start to
    // Android.loading and ajax stop and error to Android.stoppedLoading; it also defines
    // signing_completed and signing_not_ready for the page to call.
    return Base64.encodeToString((
        "if(window.jQuery){\n\t$( document ).ajaxStart(function() {\n" +
        "  Android.loading();\n" +
        "});\n" +
        "$( document ).ajaxStop(function() {\n" +
        "  Android.stoppedLoading();\n" +
        "});\n" +
        "$( document ).ajaxError(function() {\n" +
        "  Android.stoppedLoading();\n" +
        "});\n" +
        "}\n" +
        "function signing_completed() {\n" +
        "\tAndroid.signingCompleted();\n" +
        "}\n" +
        "function signing_not_ready() {\n" +
        "\tAndroid.signingNotReady();\n" +
        "}").getBytes(), Base64.NO_WRAP);
  }

  private void setupWebView(final ObservableWebView webView) {
    WebSettings settings = webView.getSettings();
    settings.setUserAgentString(DateFormats.getUserAgent(PendingDocumentToSignActivity.this));
    settings.setJavaScriptEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);

    // Page console output goes to the debug log; returning true marks the message as handled.
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.debug(consoleMessage.message());
        return true;
      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(final WebView view, String url) {
        // The script is injected again after every finished page load, because a newly loaded page
        // keeps nothing from an earlier injection.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            String script = buildInjectionScript();
            view.loadUrl(script);
            PendingDocumentToSignActivity.this.refresh();
          }
        });
        super.onPageFinished(view, url);
      }
    });

    webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
      @Override
      public void onScrolled(int l, int t) {
        // With a scroll range of 1000, t = 500 gives 0.5, inside the middle band, so a shown
        // notice goes UP. t = 10 gives 0.01 and t = 950 gives 0.95, both ends, so a hidden notice
        // comes DOWN. A slide toward the state the notice already has becomes NEITHER.
        ScrollDirection scrollDirection = ScrollDirection.NEITHER;
        // scrolling within the middle of the document moves the notice one way,
        // reaching either end of the document moves it back
        if (webView.getScrollRange() != 0 && (t / (float) webView.getScrollRange() > scrollTopFraction)
            && (t / (float) webView.getScrollRange() < scrollBottomFraction)) {
          if (signatureBelowHidden) {
            scrollDirection = ScrollDirection.NEITHER;
          } else {
            scrollDirection = ScrollDirection.UP;
          }
        } else if (((webView.getScrollRange() != 0) && (t / (float) webView.getScrollRange() <= scrollTopFraction))
            || (t / (float) webView.getScrollRange() >= scrollBottomFraction)) {
          if (!signatureBelowHidden) {
            scrollDirection = ScrollDirection.NEITHER;
          } else {
            scrollDirection = ScrollDirection.DOWN;
          }
        }

        // A scroll during a running slide is dropped; a later scroll can still start the move once
        // animating is cleared.
        if (scrollDirection == ScrollDirection.NEITHER || animating) {
          return;
        }

        animating = true;
        // DOWN brings the notice from one height above its place back to 0; UP moves it from 0 to
        // one height above.
        float startY = scrollDirection == ScrollDirection.DOWN ? -signatureTextHeight : 0;
        float endY = scrollDirection == ScrollDirection.DOWN ? 0 : -signatureTextHeight;
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, startY, endY);
        anim.setDuration(250);
        // setFillAfter keeps the notice at its end position, because a TranslateAnimation doesn't
        // move the view's real layout position.
        anim.setFillAfter(true);
        // The interpolator follows the current state: a hidden notice returning decelerates, and a
        // shown notice leaving accelerates.
        if (signatureBelowHidden) {
          anim.setInterpolator(new DecelerateInterpolator());
        } else {
          anim.setInterpolator(new AccelerateInterpolator());
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationEnd(Animation animation) {
            animating = false;
            // The state flips only here, so during the slide the old value still drives the
            // direction checks.
            signatureBelowHidden = !signatureBelowHidden;
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationStart(Animation animation) {
          }
        });
        signatureRequiredBelowText.startAnimation(anim);
      }
    });
    // The bridge is exposed under the name Android, the object the injected script calls.
    jsBridge = new SigningJsBridge(registrar);
    webView.addJavascriptInterface(jsBridge, "Android");
    webView.setHorizontalScrollBarEnabled(false);
    // A failed fetch leaves fHtml null; the screen then reports the document as not ready and closes.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Runs on a new thread because fetchDocumentHtml blocks on the network; only the result is
        // handed back to the UI thread, where the views may be touched.
        final String fDocUrl = UrlUtils.buildUrl(docUrl);
        String html = null;
        try {
          html = fetchDocumentHtml(fDocUrl);
        } catch (IOException e) {
          Logger.error("IOException get pending TOS URL message: %s", e.getMessage());
          e.printStackTrace();
        }
        final String fHtml = html;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (fHtml == null) {
              DialogUtils.show(null, PendingDocumentToSignActivity.this,
                  getString(R.string.signing_pending_tos_not_ready_message, docTitle), 1);
              openDrawerActivity();
              finish();
              return;
            }
            // The HTML is fetched with an authenticated GET request instead of
            // loadUrl(fDocUrl), so that JS can be injected to report the loading,
            // not-ready and signing-completed states.
            webView.loadDataWithBaseURL("https://www.learning-portal.example", fHtml, "text/html; charset=UTF-8", null, null);
          }
        });
      }
    }).start();
  }

  /**
   * Reopens the drawer screen for the stored target. CLEAR_TOP with SINGLE_TOP brings an existing
   * instance to the front and drops the activities above it, instead of stacking a new one. The
   * intent also carries userStateChanged set to true.
   */
  private void openDrawerActivity() {
    Class clazz = DrawerActivity.getDrawerClass(drawerDisplay.getKey());
    Intent intent = new Intent(PendingDocumentToSignActivity.this, clazz);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("userStateChanged", true);
    startActivity(intent);
  }

  /**
   * Handles the bridge's SigningCompleted event on the main thread: it shows the confirmation,
   * reports the signing through the feedback dispatcher, returns to the drawer screen and closes
   * this one.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SigningJsBridge.SigningCompleted event) {
    DialogUtils.show(null, PendingDocumentToSignActivity.this,
        getString(R.string.signing_pending_tos_completed_message, docTitle), 1);
    dispatcher.onTermsSigned();
    openDrawerActivity();
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SigningJsBridge.SigningNotReady event) {
    DialogUtils.show(null, PendingDocumentToSignActivity.this,
        getString(R.string.signing_pending_tos_not_ready_message, docTitle), 1);
    openDrawerActivity();
    finish();
  }
}
