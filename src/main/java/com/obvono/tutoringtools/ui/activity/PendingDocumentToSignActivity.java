/*
 * Shows a document that needs the user's signature in a WebView, then returns to the drawer screen
 * once the page reports that signing finished or is not ready. onCreate reads the required extras,
 * and setupWebView then configures the WebView, registers a SigningInterface under the name
 * Android, and starts a background thread. That thread downloads the document HTML with the
 * session's auth header and loads it on the UI thread. After each page load a script is injected
 * whose signing functions call that interface, and the activity subscribes on the event bus, which
 * SigningInterface is built with, to its completed and not-ready events. Scrolling drives a slide
 * animation of the signature text, whose height is measured after the first layout.
 */
package com.obvono.tutoringtools.ui.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.ui.view.ObservableWebView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.AuthHeaders;
import unnamed.AppUtils;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.PrincipalService;
import unnamed.SessionManager;
import unnamed.SigningInterface;
import unnamed.StringUtils;
import unnamed.StreamUtils;
import unnamed.UrlUtils;

/**
 * Displays a pending document that the user must sign.
 *
 * A "signature required below" affordance is animated in or out depending on the scroll position
 * of the document.
 */
public class PendingDocumentToSignActivity extends VTActivity {
  
  /**
   * Fraction of the scroll range at or beyond which the text is hidden, for example 940 px into a
   * 1000 px range.
   */
  private static double MAXIMUM_SCROLL_RANGE_BEFORE_AFFORDANCE_DISAPPEARS = 0.94;
  
  /**
   * Fraction of the scroll range at or below which the text is hidden. Between this value and the
   * maximum, the text is shown.
   */
  private static double MINIMUM_SCROLL_RANGE_BEFORE_AFFORDANCE_SHOWN = 0.02;
  
  /**
   * Intent extra keys, and readDocumentArguments requires all three.
   */
  public static final String PARAM_DRAWER_ACTIVITY_DISPLAY = "drawerActivityDisplay";
  
  public static final String PARAM_PENDING_DOC_NAME = "pendingDocName";
  
  public static final String PARAM_PENDING_DOC_URL = "pendingDocUrl";
  
  @Inject
  public AppEventBus eventBus;
  
  @Inject
  public PrincipalService principalService;
  
  
  @BindView(R.id.webview_tos)
  public ObservableWebView webViewTos;
  
  @BindView(R.id.scroll_affordance)
  public TextView signatureRequiredBelowText;
  
  /**
   * Measured text height in pixels. It stays zero until the first layout, and until then an
   * animation moves the text by nothing.
   */
  private int affordanceHeight;
  
  /**
   * True while a slide animation runs, so scroll events during that time start no second
   * animation.
   */
  private boolean animating;
  
  /**
   * Flipped only when an animation ends, not when it starts.
   */
  private boolean isScrollAffordanceShowing;
  
  private SigningInterface javascriptInterface;
  
  private String pendingDocTitle;
  
  private String pendingDocUrl;
  
  private DrawerActivity.DrawerDestination resultDrawerActivityDisplay;
  
  /**
   * Static helpers that the anonymous listener and animation classes use to read and write this
   * activity's state.
   */
  public static String getInjectionScript(PendingDocumentToSignActivity activity) {
    return activity.buildInjectionScript();
  }
  
  public static boolean setAnimating(PendingDocumentToSignActivity activity, boolean value) {
    return activity.animating = value;
  }
  
  public static boolean isScrollAffordanceShowing(PendingDocumentToSignActivity activity) {
    return activity.isScrollAffordanceShowing;
  }
  
  public static boolean setScrollAffordanceShowing(PendingDocumentToSignActivity activity, boolean value) {
    return activity.isScrollAffordanceShowing = value;
  }
  
  /**
   * Works out the scroll position as y divided by the scroll range and starts at most one slide
   * animation at a time. With a range of 1000, y = 500 gives 0.5, which is inside the band, so the
   * text slides UP if hidden. y = 10 gives 0.01 and y = 950 gives 0.95, so either one slides it
   * DOWN if it is showing.
   */
  private void updateScrollAffordance (ObservableWebView webView, int x, int y) {
    PendingDocumentToSignActivity.ScrollDirection nextDirection = PendingDocumentToSignActivity.ScrollDirection.NEITHER;
    if (webView.getScrollRange() != 0 && (y/(float)webView.getScrollRange() > MINIMUM_SCROLL_RANGE_BEFORE_AFFORDANCE_SHOWN && y/(float)webView.getScrollRange() < MAXIMUM_SCROLL_RANGE_BEFORE_AFFORDANCE_DISAPPEARS)){
      if (!isScrollAffordanceShowing){
        nextDirection = PendingDocumentToSignActivity.ScrollDirection.UP;
      }
    } else if (((webView.getScrollRange() != 0 && y/(float)webView.getScrollRange() <= MINIMUM_SCROLL_RANGE_BEFORE_AFFORDANCE_SHOWN)
               || y/ (float)webView.getScrollRange() >= MAXIMUM_SCROLL_RANGE_BEFORE_AFFORDANCE_DISAPPEARS)){
      // This branch also handles a zero scroll range. For y > 0, y/0f is infinite and meets the
      // maximum, so the text hides. For y = 0 the result is NaN, and nothing changes.
      if (isScrollAffordanceShowing){
        nextDirection = PendingDocumentToSignActivity.ScrollDirection.DOWN;
      }
    }
    
    // Scroll events during an animation are ignored. Because the showing flag flips only at the
    // end, the next scroll event after that checks the position again.
    if (nextDirection != PendingDocumentToSignActivity.ScrollDirection.NEITHER && !animating){
      animating = true;
      // UP moves the text from its laid-out spot to affordanceHeight pixels above it, and DOWN
      // moves it back. With a height of 40, UP runs from 0 to -40 and DOWN from -40 to 0.
      int translateYFrom = nextDirection == PendingDocumentToSignActivity.ScrollDirection.DOWN ? -affordanceHeight : 0;
      int translateYTo = nextDirection == PendingDocumentToSignActivity.ScrollDirection.DOWN ? 0 : -affordanceHeight;
      TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
          translateYFrom, translateYTo);
      translateAnimation.setDuration(250);
      // Keeps the text at the end offset, because a TranslateAnimation moves only the drawing and
      // not the view itself.
      translateAnimation.setFillAfter( true );
      // Hiding the text uses a decelerating curve, and showing it uses an accelerating one.
      if (isScrollAffordanceShowing){
        translateAnimation.setInterpolator( new DecelerateInterpolator());
      } else{
        translateAnimation.setInterpolator( new AccelerateInterpolator());
      }
      translateAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
          setAnimating(PendingDocumentToSignActivity.this, false);
          // Toggling matches the chosen direction, since UP is picked only while hidden and DOWN
          // only while showing.
          setScrollAffordanceShowing(PendingDocumentToSignActivity.this, !isScrollAffordanceShowing(PendingDocumentToSignActivity.this));
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
          
        }
      });
      signatureRequiredBelowText.startAnimation( translateAnimation );
    }
  }
  
  /**
   * Builds a javascript: URL that appends a script element to the page head. When jQuery is
   * present, the script reports AJAX start as Android.loading and AJAX stop or error as
   * Android.stoppedLoading. It also defines signing_completed and signing_not_ready for the page
   * to call.
   */
  public final String buildInjectionScript(){
    // inject a script that will tell us when ajax start and finish
    String result;
    
    StringBuilder eval = new StringBuilder();
    eval.append( "if(window.jQuery){\n" );
    eval.append( "\t$( document ).ajaxStart(function() {\n" );
    eval.append( "  Android.loading();\n" );
    eval.append( "});\n" );
    eval.append( "$( document ).ajaxStop(function() {\n" );
    eval.append( "  Android.stoppedLoading();\n" );
    eval.append( "});\n" );
    eval.append( "$( document ).ajaxError(function() {\n" );
    eval.append( "  Android.stoppedLoading();\n" );
    eval.append( "});\n" );
    eval.append( "}\n" );
    
    eval.append( "function signing_completed() {\n" );
    eval.append( "\tAndroid.signingCompleted();\n" );
    eval.append( "}\n" );
    eval.append( "function signing_not_ready() {\n" );
    eval.append( "\tAndroid.signingNotReady();\n" );
    eval.append( "}" );
    
    // The script is Base64-encoded without line breaks so it fits inside one single-quoted
    // JavaScript string. window.atob decodes it in the page, so its quotes and newlines need no
    // escaping.
    byte[] data = eval.toString().getBytes();
    String base64 = Base64.encodeToString( data, Base64.NO_WRAP );
    result = "javascript:(function() {" +
               "var parent = document.getElementsByTagName('head').item(0);" +
               "var script = document.createElement('script');" +
               "script.type = 'text/javascript';" +
               // Tell the browser to BASE64-decode the string into your script !!!
               "script.innerHTML = window.atob('" + base64 + "');" +
               "parent.appendChild(script)" +
               "})()";
  
    return result;
  }
  
  /**
   * Makes a blocking GET request, so it must run off the main thread, where Android refuses
   * network calls.
   */
  public final String fetchDocumentContent(String url) throws IOException {
    HttpURLConnection connection = null;
    InputStream is = null;
    URL urlObject = new URL(url);
    connection = (HttpURLConnection)urlObject.openConnection();
  
    String token = SessionManager.session.getToken();
    // The default headers are applied after this one, so a default header named Authorization
    // would replace it.
    connection.setRequestProperty("Authorization", AuthHeaders.buildAuthHeader(SessionManager.session.getAuthInfo()));
  
    Map<String, String> headers = DateFormatter2.getDefaultHeaders(this);
    for (Map.Entry<String, String> header : headers.entrySet()) {
      connection.setRequestProperty(header.getKey(), header.getValue());
    }
    connection.setRequestMethod( "GET");
    connection.setUseCaches(false);
  
    Logger2.debug( "content len: %d", connection.getContentLength() );
  
    // getInputStream throws an IOException on connection failures and on HTTP error statuses, and
    // the caller turns that into the not-ready toast.
    connection.connect();
  
    try {
      is = connection.getInputStream();
      return StreamUtils.readStreamToString( is, 1000 );
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }
  
  private void loadTermsHtml (String termsHtml) {
    // The base URL lets relative links and resources in the HTML resolve, and the charset in the
    // MIME type keeps non-ASCII text intact.
    webViewTos.loadDataWithBaseURL("https://www.learning-site.example", termsHtml, "text/html; charset=UTF-8", null, null);
  }
  
  /**
   * Runs on a background thread. If the fetch fails, the user is told on the UI thread and sent
   * back to the drawer.
   */
  private void fetchAndLoadDocument () {
    String url = UrlUtils.buildUrl(pendingDocUrl);
  
    String content = null;
    try {
      content = fetchDocumentContent(url);
    } catch (IOException e) {
      Logger2.error("IOException get pending TOS URL message: %s", e.getMessage());
      e.printStackTrace();
      // The toast, the navigation and finish all run on the UI thread. finish closes this screen
      // after the drawer activity has been started.
      runOnUiThread( () -> {
        DialogUtils.showOrUpdateToast(null, this, getString( R.string.toast_document_not_ready, pendingDocTitle), Toast.LENGTH_LONG);
        returnToDrawer();
        finish();
      });
      // Returning here means loadTermsHtml never receives a null document.
      return;
    }
    // Copied into a final local because the lambda may capture only effectively final variables,
    // and content is reassigned above.
    final String finalContent = content;
    // WebView calls must run on the UI thread, not on this fetch thread.
    runOnUiThread( () -> loadTermsHtml( finalContent ));
  }
  
  /**
   * Written once, from the one-shot layout listener.
   */
  public static int setAffordanceHeight(PendingDocumentToSignActivity activity, int value) {
    return activity.affordanceHeight = value;
  }
  
  @SuppressLint ("SetJavaScriptEnabled")
  public final void setupWebView (ObservableWebView webView) {
    WebSettings settings = webView.getSettings();
    settings.setUserAgentString(AppUtils.getCustomUserAgent(this));
    settings.setJavaScriptEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");
    // Together with the wide viewport, this fits the page width to the screen. Pinch zoom stays on
    // while the on-screen zoom buttons are hidden.
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
  
    webView.setWebChromeClient( new WebChromeClient(){
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger2.debug( consoleMessage.message() );
        // Returning true marks the console message as handled once it has been logged.
        return true;
      }
    });
  
    webView.setWebViewClient( new WebViewClient() {
      private void loadInjectionScript(WebView view) {
        view.loadUrl( getInjectionScript( PendingDocumentToSignActivity.this ) );
        PendingDocumentToSignActivity.this.hideProgress();
      }
    
      @Override
      public void onPageFinished(WebView view, String url) {
        // Runs after every finished page load, so the script is injected again after each
        // navigation, and the progress indicator is hidden.
        runOnUiThread(() -> loadInjectionScript( view ));
      
        super.onPageFinished(view, url);
      }
    });
    
    // Every scroll change checks the affordance again.
    webView.setOnScrollChangedCallback((x, y) -> {
      updateScrollAffordance(webView, x, y);
    });
  
    javascriptInterface = new SigningInterface(eventBus);
    // Registered before the fetch thread starts, so Android exists in the page's JavaScript from
    // the first load and matches the calls made by the injected script.
    webView.addJavascriptInterface( javascriptInterface, "Android" );
    webView.setHorizontalScrollBarEnabled(false);
    // The document is fetched last, once the WebView and its callbacks are ready.
    new Thread(this::fetchAndLoadDocument).start();
  }
  
  /**
   * Relies on readDocumentArguments having set resultDrawerActivityDisplay. CLEAR_TOP together
   * with SINGLE_TOP brings an existing drawer instance forward, removes the activities above it,
   * and delivers the intent to that instance.
   */
  public final void returnToDrawer(){
    // return back to DrawerActivity with the correct page set
    Class drawerClass = DrawerActivity.getActivityClassForTarget(resultDrawerActivityDisplay.getTargetName());
    Intent intent = new Intent(this, drawerClass);
    intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
    intent.putExtra( "userStateChanged", true );
    startActivity(intent);
  }
  
  /**
   * All three extras are required. A missing bundle, an empty name or URL, or a null destination
   * throws and ends onCreate. The name also becomes the screen title.
   */
  public final void readDocumentArguments(Bundle arguments){
    if (arguments != null){
      pendingDocTitle = arguments.getString(PARAM_PENDING_DOC_NAME);
      pendingDocUrl = arguments.getString(PARAM_PENDING_DOC_URL);
      resultDrawerActivityDisplay = (DrawerActivity.DrawerDestination)arguments.getSerializable(PARAM_DRAWER_ACTIVITY_DISPLAY);
      if (StringUtils.isNullOrEmpty(pendingDocTitle) || StringUtils.isNullOrEmpty(pendingDocUrl) || resultDrawerActivityDisplay == null){
        throw new RuntimeException("PendingDocumentToSignActivity wasn't passed the required data in the bundle, " +
                                   "pendingDocTitle= "+pendingDocTitle+", pendingDocUrl= "+pendingDocUrl+", resultDrawerActivityDisplay= "+resultDrawerActivityDisplay);
      }
      setTitle( pendingDocTitle );
    } else{
      throw new RuntimeException("PendingDocumentToSignActivity wasn't passed a bundle of required data");
    }
  }
  
  /**
   * The text's height is known only after layout, so a one-shot layout listener reads it and then
   * removes itself. If the observer is not alive, nothing is registered and the height stays zero.
   */
  public final void setupAffordanceHeightListener(){
    ViewTreeObserver viewTreeObserver = signatureRequiredBelowText.getViewTreeObserver();
    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          signatureRequiredBelowText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          setAffordanceHeight( PendingDocumentToSignActivity.this, signatureRequiredBelowText.getHeight() );
        }
      });
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.TermsOfUse);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_terms_of_service);
    // Views are bound before any setup touches them. Injection comes before eventBus.register
    // because eventBus is injected.
    ButterKnife.bind(this);
    TutoringToolsApplication.getAppComponent().inject(this);
    
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  
    setupAffordanceHeightListener();
    eventBus.register(this);
    // Must come before setupWebView, because its fetch thread reads pendingDocUrl.
    readDocumentArguments( getIntent().getExtras() );
    setupWebView(webViewTos);
  }
  
  @Override
  public void onDestroy() {
    // Unregistered so that events no longer reach a destroyed activity.
    eventBus.unregister(this);
    super.onDestroy();
  }
  
  /**
   * Delivered on the main thread, so the handler can show a toast and start an activity directly.
   * Pending documents are cleared before returning to the drawer.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SigningInterface.SigningCompletedEvent event) {
    DialogUtils.showOrUpdateToast(null, this, getString( R.string.toast_document_signed, pendingDocTitle), Toast.LENGTH_LONG);
    principalService.clearPendingDocuments();
    
    returnToDrawer();
    finish();
  }
  
  /**
   * Shows the same message and takes the same exit as a failed fetch.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SigningInterface.SigningNotReadyEvent event) {
    DialogUtils.showOrUpdateToast(null, this, getString( R.string.toast_document_not_ready, pendingDocTitle), Toast.LENGTH_LONG);
  
    returnToDrawer();
    finish();
  }
  
  /**
   * UP slides the text into its shown position, DOWN slides it back, and NEITHER leaves it where
   * it is.
   */
  public enum ScrollDirection {
    UP,
    DOWN,
    NEITHER
  }

}
