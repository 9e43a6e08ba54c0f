/*
 * Builds a panel where the user types LaTeX into a text field while a local HTML page in a WebView
 * renders it, then hands the resulting SVG to a listener for placing on a board. Text edits travel
 * from native to web through NativeToWebBridge. The page reports back through SvgWebBridge,
 * registered as a JavaScript interface: first whether it holds a valid SVG, then the SVG itself
 * after an add request. The add button is enabled only while the page reports validity and the
 * text is not blank. Setting orientation switches between a stacked portrait arrangement and a
 * side-by-side landscape one.
 */
package com.obvono.tutoringtools.llp.controls

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.Logger2
import unnamed.NativeToWebBridge
import unnamed.SvgWebBridge
import unnamed.postOnMainLooper
import androidx.core.view.ViewCompat

@SuppressLint("SetJavaScriptEnabled")
class MathSymbolToolView @JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    interface ToolListener {
        fun onClose()
        /**
         * editingObjectId is passed through from the field as it stands when the SVG arrives, so
         * it is null if the host never set one.
         */
        fun onSvgReady(latex: String, svgContent: String, editingObjectId: String?)
    }

    var listener: ToolListener? = null
    // This is read when the SVG comes back, not when add is pressed, so the host must set it
    // before then.
    var editingObjectId: String? = null

    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            if (value != field) {
                field = value
                applyOrientationLayout(value)
            }
        }

    // Starts false, so the add button stays disabled until the page reports a valid SVG for
    // non-blank text.
    private var canAddSvgToBoard = false

    private val nativeToWeb: NativeToWebBridge
    private val nativeFromWeb: SvgWebBridge

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_math_tool_view, this, true)

        nativeToWeb = NativeToWebBridge()
        // nativeToWeb gets the WebView so it can push LaTeX and the add command into the page.
        // Both bridges must exist before the listeners below use them.
        nativeToWeb.webView = findViewById<WebView>(R.id.webView)

        nativeFromWeb = SvgWebBridge(object: SvgWebBridge.SvgBridgeListener {
            override fun onSvgSubmitted(svgContent: String) {
                // The LaTeX sent with the SVG is read from the field inside the posted block, so
                // it reflects the text at that moment.
                this@MathSymbolToolView.postOnMainLooper {
                    listener?.onSvgReady(
                            findViewById<EditText>(R.id.latexEditText).text.toString(),
                            svgContent,
                            editingObjectId)
                }
            }

            override fun onHasValidSvgStateChanged(valid: Boolean) {
                this@MathSymbolToolView.postOnMainLooper {
                    val latex = findViewById<EditText>(R.id.latexEditText).text.toString()
                    // Validity alone is not enough. With latex "  " and valid true, the flag stays
                    // false because of the blank check.
                    canAddSvgToBoard = !latex.isNullOrBlank() && valid
                    updateAddToBoardButton()
                }
            }
        })

        // Tints the field's underline with the math input colour, applied through ViewCompat.
        ViewCompat.setBackgroundTintList(findViewById<EditText>(R.id.latexEditText),
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.LlpMathTextInput, null)))

        findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            onCloseClicked(it)
        }

        findViewById<EditText>(R.id.latexEditText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            { }
            // Every change sends the whole current text to the page, not just the inserted
            // characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this@MathSymbolToolView.postOnMainLooper {
                    nativeToWeb.updateLatex(s.toString())
                }
            }
        })

        findViewById<Button>(R.id.addToBoardButton).setOnClickListener {
            onAddToBoardClicked(it)
        }

        configureWebView(findViewById<WebView>(R.id.webView))

        // The interface is added before loadUrl so the page can find the object under
        // JAVASCRIPT_INTERFACE_NAME when it loads. Objects added later appear only after a reload.
        findViewById<WebView>(R.id.webView)
                .addJavascriptInterface(nativeFromWeb, SvgWebBridge.JAVASCRIPT_INTERFACE_NAME)

        findViewById<WebView>(R.id.webView).loadUrl(
                "file:///android_asset/llp/math/webview/llp_math_tool.html")

        // Applies the disabled styling at once, because canAddSvgToBoard is still false at this
        // point.
        updateAddToBoardButton()
    }

    private fun onCloseClicked(view: View) {
        listener?.onClose()
    }

    private fun onAddToBoardClicked(view: View) {
        // This only asks the page for the SVG. The result comes back through onSvgSubmitted, which
        // is what calls the listener.
        nativeToWeb.addSvgToBoard()
    }

    private fun configureWebView(webView: WebView) {
        val webSettings = webView.settings

        // JavaScript must be on for the page to render and to call the injected interface.
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        // LOAD_NO_CACHE makes the WebView skip its cache when loading resources.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Returning true from onConsoleMessage marks messages as handled, so they are logged only
        // through Logger2.
        webSettings.setSupportMultipleWindows(true)

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webChromeClient = ConsoleLogClient();
        webView.webViewClient = PageLoadClient()

        webView.isHorizontalScrollBarEnabled = false
    }

    // Logs that a page finished loading, then defers to the default behaviour.
    inner class PageLoadClient: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Logger2.log("page finished loading")
            super.onPageFinished(view, url)
        }
    }

    // Helper to allow us to see js console messages
    class ConsoleLogClient: WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Logger2.log(consoleMessage.message())
            return true
        }
    }

    private fun applyOrientationLayout(orientation: Int) {
        // Values other than portrait and landscape leave the layout as it is, even though the
        // property stores them.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> applyPortraitLayout()
            Configuration.ORIENTATION_LANDSCAPE -> applyLandscapeLayout()
        }
    }

    private fun applyLandscapeLayout() {
        // Both dimensions are truncated from float pixels to whole pixels.
        val padding = resources.getDimension(R.dimen.llp_math_land_edit_padding).toInt()
        val width = resources.getDimension(R.dimen.llp_math_land_edit_width).toInt()

        // Landscape arrangement: a fixed-width field filling the height with text at the top, the
        // WebView to its right at full height, and the add button pinned to the right edge.
        var layoutParams = findViewById<EditText>(R.id.latexEditText).layoutParams
                as RelativeLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<EditText>(R.id.latexEditText).layoutParams = layoutParams
        findViewById<EditText>(R.id.latexEditText).setPadding(padding, padding, padding, padding)
        findViewById<EditText>(R.id.latexEditText).gravity = Gravity.TOP

        layoutParams = findViewById<WebView>(R.id.webView).layoutParams as
                RelativeLayout.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // BELOW is removed so the WebView is placed only to the right of the field, not also
        // beneath it.
        layoutParams.removeRule(BELOW)
        layoutParams.addRule(RIGHT_OF, R.id.latexEditText)
        findViewById<WebView>(R.id.webView).layoutParams = layoutParams

        layoutParams = findViewById<Button>(R.id.addToBoardButton).layoutParams
                as RelativeLayout.LayoutParams
        layoutParams.removeRule(CENTER_HORIZONTAL)
        layoutParams.addRule(ALIGN_PARENT_RIGHT)
        findViewById<Button>(R.id.addToBoardButton).layoutParams = layoutParams
    }

    private fun applyPortraitLayout() {
        // Reverses each landscape change: the field spans the width at content height with only
        // horizontal padding, the WebView sits below it, and the button is centred.
        val padding = resources.getDimension(R.dimen.circular_button_padding).toInt()

        var layoutParams = findViewById<EditText>(R.id.latexEditText).layoutParams
                as RelativeLayout.LayoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        findViewById<EditText>(R.id.latexEditText).layoutParams = layoutParams
        findViewById<EditText>(R.id.latexEditText).setPadding(padding, 0, padding, 0)
        findViewById<EditText>(R.id.latexEditText).gravity = Gravity.CENTER_VERTICAL

        layoutParams = findViewById<WebView>(R.id.webView).layoutParams as
                RelativeLayout.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.removeRule(RIGHT_OF)
        layoutParams.addRule(BELOW, R.id.latexEditText)
        findViewById<WebView>(R.id.webView).layoutParams = layoutParams

        layoutParams = findViewById<Button>(R.id.addToBoardButton).layoutParams
                as RelativeLayout.LayoutParams
        // The right-edge rule is dropped before centring, so the two alignments never apply
        // together.
        layoutParams.removeRule(ALIGN_PARENT_RIGHT)
        layoutParams.addRule(CENTER_HORIZONTAL)
        findViewById<Button>(R.id.addToBoardButton).layoutParams = layoutParams
    }

    private fun updateAddToBoardButton() {
        // The enabled state and the look follow the same flag. When adding is allowed, the button
        // uses normal colours at full opacity; otherwise it gets the disabled background, dark
        // text and 0.4 alpha.
        findViewById<Button>(R.id.addToBoardButton).isEnabled = canAddSvgToBoard
        if (canAddSvgToBoard) {
            findViewById<Button>(R.id.addToBoardButton).backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton))
            findViewById<Button>(R.id.addToBoardButton).setTextColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.VtWhite)))
            findViewById<Button>(R.id.addToBoardButton).alpha = 1f
        }
        else {
            findViewById<Button>(R.id.addToBoardButton).backgroundTintList =
                    ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.LlpButtonDisabledBackground))
            findViewById<Button>(R.id.addToBoardButton).setTextColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpDark)))
            findViewById<Button>(R.id.addToBoardButton).alpha = 0.4f
        }
    }
}
