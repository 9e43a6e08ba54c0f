/*
 * Shows web pages in a WebView with a title bar, a progress bar and a close button that blanks the
 * view before telling the listener. loadDocument marks a load in progress; the first page finish
 * that follows hides the progress bar and shows the page title. An optional injection URL is
 * loaded into the WebView after every page finish until clearContent clears it. WebView downloads
 * become DownloadManager requests, queued at once when storage permission is held, otherwise kept
 * until the host calls onDownloadPermitted.
 */
package com.obvono.tutoringtools.llp.controls

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.obvono.tutoringtools.R
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DialogUtils
import unnamed.fadeIn
import unnamed.fadeOutInvisible
import unnamed.Logger2

class WebViewerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Latest request built by requestDownload; it stays set after enqueueing and is replaced by
     * the next download.
     */
    var downloadRequest: DownloadManager.Request? = null
    /**
     * URL string loaded into the WebView after each page finish; null turns injection off.
     */
    private var documentEditorCssInjection: String? = null
    /**
     * True from loadDocument until the next page finish, so only that finish hides the progress
     * bar and replaces the title.
     */
    private var isLoadingUrl: Boolean = false
    var listener: WebViewerListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_web_viewer_view, this, true)
        findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            clearContent()
            listener?.onCloseRequested()
        }
        configureWebView(findViewById<WebView>(R.id.webView))
    }

    fun clearContent() {
        findViewById<TextView>(R.id.titleTextView).text = ""
        // The injection URL is cleared in the same call, before this blank page's finish callback
        // runs, so it is not applied to it.
        findViewById<WebView>(R.id.webView).loadData("", "text/html", "utf-8")
        documentEditorCssInjection = null
    }

    fun configureWebView(view : WebView) {
        view.apply {
            settings.apply {
                javaScriptEnabled = true
                defaultTextEncodingName = "utf-8"
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = false
                displayZoomControls = false
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                // Also routes console output through ConsoleChromeClient and page finishes through
                // PageLoadClient, set below.
                setSupportMultipleWindows(true)
            }
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webChromeClient = ConsoleChromeClient()
            this.webViewClient = PageLoadClient()
            isHorizontalScrollBarEnabled = false
            setDownloadListener { url: String?,
                                  userAgent: String?,
                                  contentDisposition: String?,
                                  mimetype: String?,
                                  contentLength: Long ->
                Logger2.log("download started! url:${url} mimetype:" +
                        "${mimetype}, contentLength:${contentLength}")
                // Null download fields become empty strings before building the request.
                requestDownload(url ?: "", userAgent ?: "", contentDisposition ?: "", mimetype ?: "")
            }
        }
    }

    /**
     * Host calls this once storage permission is granted after onPermissionNeeded, queueing the
     * request saved earlier.
     */
    fun onDownloadPermitted() {
        enqueueDownload()
    }

    fun requestDownload(url: String, userAgent: String, contentDisposition: String, mimetype: String) {
        DownloadManager.Request(Uri.parse(url)).apply {
            setMimeType(mimetype)
            // Sends the WebView's cookies for this URL so the download carries the same session as
            // the page.
            addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
            addRequestHeader("User-Agent", userAgent)
            setDescription(context.getString(R.string.message_downloaded_file))
            // Name comes from the URL, Content-Disposition and MIME type, and is reused as the
            // title and the file in public Downloads.
            val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
            setTitle(filename)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            downloadRequest = this
        }

        // Without WRITE_EXTERNAL_STORAGE the request is kept in downloadRequest and the listener
        // is asked to obtain permission.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            enqueueDownload()
        } else {
            listener?.onPermissionNeeded()
        }
    }

    fun enqueueDownload() {
        // Does nothing if no request was built; otherwise queues it with the system
        // DownloadManager and shows a long toast.
        downloadRequest?.run {
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(this)
            DialogUtils.showOrUpdateToast(null, context, context.getString(R.string.toast_downloading_file), Toast.LENGTH_LONG)
        }
    }

    public fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar).fadeOutInvisible()
    }

    fun loadDocument(url: String, documentEditorCssInjection: String? = null) {
        isLoadingUrl = true
        this.documentEditorCssInjection = documentEditorCssInjection
        // Until the page finishes, the title shows the URL for plain pages and "Document" when an
        // injection is given.
        findViewById<TextView>(R.id.titleTextView).text = if (documentEditorCssInjection == null) url else "Document"
        showProgressBar()
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar).fadeIn()
    }

    inner class PageLoadClient: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            if (isLoadingUrl) {
                hideProgressBar()
                // Uses the loaded page's title, which is null when the WebView reference is null.
                findViewById<TextView>(R.id.titleTextView).text = view?.title
                isLoadingUrl = false
            }
            // Re-apply the document editor styling after each page load
            if (documentEditorCssInjection != null) {
                documentEditorCssInjection?.let {
                    findViewById<WebView>(R.id.webView).loadUrl(it)
                }
            }
            super.onPageFinished(view, url)
        }
    }

    interface WebViewerListener {
        fun onCloseRequested()
        fun onPermissionNeeded()
    }
}
