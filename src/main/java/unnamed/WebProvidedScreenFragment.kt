/*
 * Hosts a WebView that shows a page whose URL, title, root URL and behaviour flags come from the
 * fragment arguments. onViewCreated reads those arguments, configures the WebView and starts the
 * first load through loadWebView, which wraps the load in a Debouncer along with a 5000 ms value
 * and a cleanup callback. Both LoadingWebViewClient.onPageFinished and that callback end in
 * runHistoryCleanup, which clears history when flagged, stops the refresh spinner and hides the
 * progress dialog. Link taps pass through handleNavigation, which can show an unauthorized alert
 * or hand the link to another activity. Downloads become DownloadManager requests, held in a field
 * until write-storage permission is held.
 */
package unnamed

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.ui.view.ObservableWebView
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.activity.WebProvidedScreenActivity
import java.util.HashMap
import javax.inject.Inject
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Fragment class that manages initialization of web provided screens. This class loads the WebProvidedScreen layout where
 * the WebView is and manages the WebView client and web interaction
 */

class WebProvidedScreenFragment : BaseFragment() {

    /**
     * Value passed to Debouncer.start in loadWebView together with the runHistoryCleanup callback.
     */
    private val LOAD_INITIAL_URL_PROGRESS_DIALOG_TIMEOUT_MS: Long = 5000

    /**
     * rootUrl, title and url are lateinit and assigned only in onViewCreated, so reading them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var rootUrl: String
    lateinit var title: String
    lateinit var url: String
    /**
     * Read from the webScreenAnalyticsScreen argument; while it is null, pull-to-refresh sends no
     * analytics event.
     */
    var analyticsScreen: AnalyticsEvent.AnalyticsCategory? = null
        private set

    private var authTokenOverride: String? = null
    /**
     * Wall-clock millis recorded when the Debouncer's load lambda runs; onPageFinished subtracts
     * it to log how long the load took.
     */
    private var startLoadingTimeTick: Long = 0
    /**
     * True when the initial url differs from rootUrl; exposed through shouldReloadRootOnNextBack
     * and set to false only by clearReloadRootFlag.
     */
    private var shouldReloadRootOnNextBackWithoutHistory = false
    /**
     * Starts true so the first page finish wipes history; runHistoryCleanup sets it to false and
     * reloadRoot sets it again, so a return to the root leaves no back stack behind it.
     */
    private var shouldClearHistoryOnNextPageFinish = true
    /**
     * When true, runHistoryCleanup clears history after every page finish, so the WebView keeps no
     * back history between loads.
     */
    private var preventBackNavigation = false
    /**
     * Replaced by a fresh Debouncer on every loadWebView call, so onPageFinished cancels only the
     * instance of the latest load.
     */
    private var loadInitialUrlWithTimeout = Debouncer()
    /**
     * Copied into WebSettings only inside configureWebView, so the argument must be read before
     * that call.
     */
    private var supportMultipleWindows = true

    @Inject
    lateinit var customUriNavigationService: CustomUriNavigationService
    /**
     * Holds the latest request built by startDownload until downloadRequestWithPermission enqueues
     * it, which may happen only after the permission dialog returns.
     */
    private var downloadRequest: DownloadManager.Request? = null

    /**
     * Order matters: injection comes before anything uses customUriNavigationService, arguments
     * are read before configureWebView copies supportMultipleWindows, and the first load runs
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the @Inject field customUriNavigationService.
        TutoringToolsApplication.getComponent().inject(this)

        // Pull-to-refresh reloads the current page (reloadPage true) without the progress dialog;
        // runHistoryCleanup stops the spinner once the page finishes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            if (analyticsScreen != null) {
                val event = AnalyticsEvent.AnalyticsEventBuilder()
                        .category(analyticsScreen)
                        .action(AnalyticsEvent.Action.Refresh)
                        .flow(AnalyticsEvent.AnalyticsFlow.Pull)
                        .build()

                analyticsService.sendEvent(event)
            }
            loadWebView(requireView().findViewById(R.id.appContentWebView), url, false, true)
        }

        val args = arguments
        // Missing arguments fall back: title to the unknown-title string, url to an empty string
        // that loadPageContent turns into placeholder HTML, and rootUrl to url.
        this.title = args?.getString("webScreenTitle", getString(R.string.title_unknown)) ?: getString(R.string.title_unknown)
        this.url = args?.getString("webScreenUrl", "") ?: ""
        this.rootUrl = args?.getString("webScreenRootUrl", this.url) ?: this.url
        this.authTokenOverride = args?.getString("webScreenAuthTokenOverride", null)
        this.analyticsScreen = args?.getSerializable("webScreenAnalyticsScreen") as AnalyticsEvent.AnalyticsCategory?
        this.shouldReloadRootOnNextBackWithoutHistory = this.url != this.rootUrl
        this.supportMultipleWindows = args?.getBoolean("webScreenSupportMultipleWindows", this.supportMultipleWindows) ?: true
        this.preventBackNavigation = args?.getBoolean("webScreenPreventBackNav", this.preventBackNavigation) ?: false

        // getBoolean defaults to false here, so pull-to-refresh stays enabled unless the argument
        // is explicitly true.
        if (args?.getBoolean("webScreenDisablePullToRefresh") == true) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setEnabled(false)
        }

        configureWebView(requireView().findViewById(R.id.appContentWebView))
        // The first load shows the progress dialog and uses reloadPage false, so loadPageContent
        // chooses between the real URL and placeholder HTML.
        loadWebView(requireView().findViewById(R.id.appContentWebView), url, true, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_provided_screen, container, false)
    }

    /**
     * Steps back one page in the WebView's own history; canGoBackInWebView reports whether such a
     * page exists.
     */
    fun goBack2() {
        requireView().findViewById<ObservableWebView>(R.id.appContentWebView).goBack()
    }

    fun clearReloadRootFlag() {
        this.shouldReloadRootOnNextBackWithoutHistory = false
    }

    fun shouldReloadRootOnNextBack(): Boolean {
        return this.shouldReloadRootOnNextBackWithoutHistory
    }

    /**
     * Does nothing when rootUrl is empty; otherwise it sets history clearing first, so the back
     * stack from earlier pages is dropped once the root page finishes.
     */
    fun reloadRoot() {
        if (this.rootUrl != "") {
            this.shouldClearHistoryOnNextPageFinish = true
            loadWebView(requireView().findViewById(R.id.appContentWebView), rootUrl, true, false)
        }
    }

    /**
     * Passes reloadPage true, so the empty URL is not loaded: the Debouncer lambda calls
     * webView.reload() on the current page, with the progress dialog shown.
     */
    fun reloadFromBlank() {
        loadWebView(requireView().findViewById(R.id.appContentWebView), "", true, true)
    }

    fun canGoBackInWebView(): Boolean {
        return requireView().findViewById<ObservableWebView>(R.id.appContentWebView).canGoBack()
    }

    /**
     * Puts the session's Authorization header in first and then the default headers from
     * DateFormatter2; because putAll runs second, a default header with the same key would replace
     * Authorization.
     */
    fun buildAuthHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = SessionManager.singleton.authTokenInfo.buildAuthHeader()
        headers.putAll(DateFormatter2.getDefaultHeaders(context))
        return headers
    }

    /**
     * Plain case-sensitive substring test: any URL containing /login anywhere counts, including in
     * a query string, e.g. ?next=/login.
     */
    fun isLoginUrl(url: String): Boolean {
        return url.indexOf("/login", ignoreCase = false) != -1
    }

    /**
     * Returns true when the WebView must not load the URL itself. A null isRedirect, from the
     * string callback, makes every /login URL count as a login page; otherwise only redirects to
     * /login count. Example: tapping a /login link with isRedirect false loads normally, but a
     * server redirect there shows the unauthorized alert.
     */
    fun handleNavigation(isRedirect: Boolean?, url: String): Boolean {
        val isLoginPage: Boolean
        if (isRedirect == null) {
            isLoginPage = this.isLoginUrl(url)
        } else {
            isLoginPage = isRedirect && this.isLoginUrl(url)
        }

        if (isLoginPage) {
            DialogUtils.showAlertDialogWithOption(activity, getString(R.string.title_activity_main), getString(R.string.error_unauthorized), false)
            return true
        }

        // tel and mailto links are always handed to the system as ACTION_VIEW; other URLs go to
        // customUriNavigationService, and a null result lets the WebView load them itself.
        val isPhoneOrMail= UrlUtils.hasScheme(url, "tel") || UrlUtils.hasScheme(url, "mailto")
        val customNavIntent = if (isPhoneOrMail){
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else {
            customUriNavigationService.intentFor(url)
        }
        // The activity and isAdded checks keep startActivity from running on a detached fragment;
        // when they fail the method returns false and the WebView loads the URL, even a tel one.
        if (customNavIntent != null && activity != null && isAdded) {
            startActivity(customNavIntent)
            return true
        }
        return false
    }


    /**
     * Must run before the first load, because it installs the clients that drive handleNavigation,
     * the page-finish cleanup and downloads.
     */
    fun configureWebView(webView: WebView) {
        webView.settings.userAgentString = AppUtils.getCustomUserAgent(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "utf-8"
        // LOAD_NO_CACHE sends every load and reload to the network instead of using cached copies.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Controls whether the WebView calls onCreateWindow below; when false, links that ask for
        // a new window open in place.
        webView.settings.setSupportMultipleWindows(this.supportMultipleWindows)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Cookies must be accepted for the token cookie set in loadUrlWithCookies and the cookie
        // lookup in startDownload.
        CookieManager.getInstance().setAcceptCookie(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Returning true marks the console message as handled once it is logged.
                Logger2.log(consoleMessage.message())
                return true
            }

            // hitTestResult.extra holds the link under the last touch, if any. When it is null,
            // for example a script-opened window, a throwaway WebView is returned through the
            // WebViewTransport and its first navigation is opened as a new screen. When a link is
            // known it opens directly, and false means no new window is created here.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                var data: String? = view.hitTestResult.extra
                val context = view.context
                if (data == null) {
                    val windowWebView = WebView(context)
                    windowWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(windowView: WebView, windowUrl: String): Boolean {
                            openWindow(context, windowUrl)
                            return true
                        }
                    }
                    (resultMsg.obj as WebView.WebViewTransport).webView = windowWebView
                    // sendToTarget must come after the transport's webView is set, so the page
                    // receives the window it asked for.
                    resultMsg.sendToTarget()
                    return true
                }
                openWindow(context, data)
                return false
            }

            // Starts WebProvidedScreenActivity with only the title and URL extras; no root URL,
            // analytics or flag extras are passed. The context parameter, the WebView's context,
            // starts it.
            private fun openWindow(context: Context, data: String) {
                val browserIntent = Intent(this@WebProvidedScreenFragment.context, WebProvidedScreenActivity::class.java)
                var bundle = Bundle()
                bundle.putString("webScreenTitle", this@WebProvidedScreenFragment.title)
                bundle.putString("webScreenUrl", data)

                browserIntent.putExtras(bundle)
                context.startActivity(browserIntent)
            }
        }
        // Taps on download links arrive here instead of being loaded in the WebView.
        webView.setDownloadListener{ url, userAgent, contentDisposition, mimeType, contentLength ->
            Logger2.log("download started! url:$url mimetype:$mimeType, contentLength:$contentLength")
            startDownload(url,userAgent,contentDisposition,mimeType)
        }
        webView.webViewClient = LoadingWebViewClient()
        webView.setHorizontalScrollBarEnabled(false)
    }

    /**
     * Builds the request, stores it in downloadRequest, then either enqueues it at once or asks
     * for WRITE_EXTERNAL_STORAGE with request code 106, whose annotated method enqueues after a
     * grant.
     */
    fun startDownload(url: String, userAgent: String, contentDisposition: String, mimeType: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setMimeType(mimeType)
        // Copies the WebView's cookies for this URL, so the download request carries the same
        // session cookies as the page.
        val cookies = CookieManager.getInstance().getCookie(url)   //extract cookie from webview
        request.addRequestHeader("cookie", cookies)
        request.addRequestHeader("User-Agent", userAgent)

        //Notify client once download is completed!
        request.setDescription(getString(R.string.message_downloaded_file))
        // Example: a URL ending in /report.pdf with no Content-Disposition gives report.pdf, used
        // both as the notification title and as the file name under Downloads.
        val filename = URLUtil.guessFileName(url, contentDisposition, mimeType)
        request.setTitle(filename)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
        downloadRequest = request

        val external_storage_permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val currentContext = context
        // Enqueues immediately only when a context exists and the permission is already held;
        // every other case goes to the permission request.
        if (currentContext != null && EasyPermissions.hasPermissions(currentContext, external_storage_permission)) {
            downloadRequestWithPermission()
        } else {
            val reason = getString(R.string.message_need_access_to_external_storage_web)
            EasyPermissions.requestPermissions(this, reason, 106, external_storage_permission)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Also called directly from startDownload when permission is already held; the null check
     * covers a grant that arrives before any request was built.
     */
    @AfterPermissionGranted(106)
    private fun downloadRequestWithPermission() {
        if (downloadRequest != null) {
            val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(downloadRequest)
            DialogUtils.showOrUpdateToast(null, context, getString(R.string.toast_downloading_file), Toast.LENGTH_LONG)
        }
    }

    /**
     * Compares only the scheme and host against the portal origin, ignoring case, so any path or
     * port there matches; a URL with no host, such as tel, gives false.
     */
    private fun isPortalUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val portal = Uri.parse("https://www.learning-portal.example")
        return target.scheme.equals(portal.scheme, true) && target.host.equals(portal.host, true)
    }

    /**
     * The Authorization header goes only to the portal origin, and other hosts get just the
     * default headers. The session token is also written as a cookie on the portal origin before
     * every load, and third-party cookies are allowed for this WebView.
     */
    fun loadUrlWithCookies(webView: WebView, url: String) {
        val headers = if (isPortalUrl(url)) this.buildAuthHeaders() else this.buildAuthHeaders() - "Authorization"
        val vtAuthCookie = "vt_authentication_token=${SessionManager.singleton.authTokenInfo.token};"
        CookieManager.getInstance().setCookie("https://www.learning-portal.example", vtAuthCookie)

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true)

        webView.loadUrl(url, headers)
    }

    fun loadPageContent(webView: WebView, url: String) {
        if (url != "") { // base url has a value, which means we have an intended site to navigate to
            this.loadUrlWithCookies(webView, url)
        } else {
            // We don't want to try loading a location, instead put some generic data in
            val stringData = getString(R.string.web_content_empty)

            // Pass this data to the webview
            webView.loadDataWithBaseURL("https://www.learning-portal.example", stringData, "text/html; charset=UTF-8", null, null)
        }
    }

    /**
     * Reached both from onPageFinished and from the callback passed to the Debouncer in
     * loadWebView; runOnUiThread keeps the view changes on the UI thread.
     */
    fun runHistoryCleanup() {
        runOnUiThread {
            if (this.preventBackNavigation || this.shouldClearHistoryOnNextPageFinish) {
                requireView().findViewById<ObservableWebView>(R.id.appContentWebView).clearHistory()
                this.shouldClearHistoryOnNextPageFinish = false
            }

            // Checks the nullable view first, so a call after the view is gone skips the spinner
            // step.
            if(view?.findViewById<View>(R.id.swipeRefreshLayout) != null){
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }

            hideProgressDialog()
        }
    }

    /**
     * showProgress controls only the dialog, and reloadPage true ignores pageUrl and reloads the
     * current page. Example: onViewCreated passes (url, true, false) and pull-to-refresh passes
     * (url, false, true).
     */
    fun loadWebView(webView: WebView, pageUrl: String, showProgress: Boolean, reloadPage: Boolean) {
        if (showProgress) {
            showProgressDialog(R.string.progress_loading)
        }

        this.loadInitialUrlWithTimeout = Debouncer()
        this.loadInitialUrlWithTimeout.start({
            Logger2.log("start loading web view...")
            this.startLoadingTimeTick = System.currentTimeMillis()

            if (reloadPage) {
                webView.reload()
            } else {
                this.loadPageContent(webView, pageUrl)
            }
        }, this.LOAD_INITIAL_URL_PROGRESS_DIALOG_TIMEOUT_MS, {
            this.runHistoryCleanup()
        })
    }

    /**
     * Installed by configureWebView. It ties page completion to the timeout cancel and cleanup,
     * and routes both shouldOverrideUrlLoading variants to handleNavigation.
     */
    inner class LoadingWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // Measured from the last load start, so a page that finishes after a newer loadWebView
            // call reports the time since that newer start.
            val duration = System.currentTimeMillis() - this@WebProvidedScreenFragment.startLoadingTimeTick
            Logger2.log("done loading duration: %d", duration)

            this@WebProvidedScreenFragment.loadInitialUrlWithTimeout.cancel() // it has finished loading, so trigger cancel on timeout timer
            this@WebProvidedScreenFragment.runHistoryCleanup()
            super.onPageFinished(view, url)
        }

        override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String
        ) {
            // Defers to WebViewClient's default handling, which cancels the HTTP auth request.
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }

        /**
         * Newer callback: request.isRedirect separates server redirects from taps, and a true
         * return stops the WebView from loading the URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val isRedirect = request.isRedirect
            val url = request.url.toString()

            return handleNavigation(isRedirect, url)
        }

        // Handle redirect to unauthenticated page
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // This callback carries no redirect information, so null makes any /login URL count.
            return handleNavigation(null, url)
        }
    }

}
