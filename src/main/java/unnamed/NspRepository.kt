/*
 * Keeps the latest NSP page data in memory. Either a mobile config or a push replaces it,
 * whichever arrives last, and url and title read from it. preload opens the current url in a new
 * WebView once per distinct url, remembering the last url it loaded.
 */
package unnamed

import android.content.Context
import android.webkit.WebView
import com.obvono.common.data.MobileConfigResponse
import com.obvono.common.data.NSPData
import com.obvono.common.data.PushMessage

/**
 * Holds the NSP page (its drawer title, page title and url) the backend announced, through the
 * mobile config or an NSP push, and preloads that page so it opens at once.
 */
class NspRepository(private val context: Context) {

    private var nspData: NSPData? = null
    private var preloadedUrl: String? = null

    val url: String?
        get() = nspData?.url

    val title: String?
        get() = nspData?.pageTitle

    fun setMobileConfig(mobileConfig: MobileConfigResponse?) {
        // A null config, or one without NSP data, clears the page, so url becomes null and preload
        // does nothing.
        nspData = mobileConfig?.nspData
    }

    /**
     * An NSP push names the page to show from now on.
     */
    fun processMessage(pushMessage: PushMessage) {
        nspData = NSPData(pushMessage.drawerTitle, pushMessage.title, pushMessage.webUrl)
    }

    /**
     * Loads the page once into a web view, so its content is cached when the screen opens it.
     */
    fun preload() {
        val pageUrl = url ?: return
        // A repeat call for the same url does nothing, while a new url from a later push loads
        // again.
        if (pageUrl == preloadedUrl) return
        preloadedUrl = pageUrl
        // A WebView has to be created on the main thread, so preload must be called there.
        WebView(context).loadUrl(pageUrl)
    }
}
