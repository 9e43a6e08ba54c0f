package unnamed

import android.webkit.WebView
import com.google.gson.Gson

/**
 * Calls into the LLP web pages (whiteboard, math tool): each call runs the page's
 * NativeToWeb.<method>(args) with the arguments written as JSON. Calls made while no page is
 * attached are dropped.
 */
class NativeToWebBridge {

    var webView: WebView? = null

    private val gson = Gson()

    private fun call(method: String, vararg args: Any?) {
        val view = webView ?: return
        val js = "NativeToWeb.$method(${args.joinToString(",") { gson.toJson(it) }})"
        Logger2.d("nativeToWeb: %s", js)
        view.post { view.evaluateJavascript(js, null) }
    }

    fun updateLatex(latex: String) = call("updateLatex", latex)

    fun addSvgToBoard() = call("addSvgToBoard")
}
