package unnamed

import android.webkit.JavascriptInterface

/**
 * This class facilitates interaction with the underlying _SvgEditorBridge_ of the web svg editor.
 *
 * The actual implementation is the contract between the /svgEditorBridge.js/ and this Kotlin based implementation.
 */
class SvgWebBridge(private val listener: SvgBridgeListener) {

  interface SvgBridgeListener {

    /**
     * This method is called from the svg web bridge when we detect that there a valid svg that can be saved/submitted
     * @param hasValidSvg true if there is a valid svg
     */
    fun onHasValidSvgStateChanged(hasValidSvg: Boolean)

    /**
     * This method is called from the svg web bridge when the user click's "Done" (aka submit the svg)
     * @param svg the svg content
     */
    fun onSvgSubmitted(svg: String)
  }


  companion object {
    /**
     * Page script reaches this bridge through this global name, so it must match the name used in
     * svgEditorBridge.js.
     */
    val JAVASCRIPT_INTERFACE_NAME = "NativeFromWeb"
  }

  /**
   * Only methods with this annotation are reachable from page script; calls arrive on a WebView
   * background thread, so the listener may need to switch to the main thread.
   */
  @JavascriptInterface
  fun onHasValidSvgStateChanged(hasValidSvg: Boolean) {
    listener.onHasValidSvgStateChanged(hasValidSvg)
  }

    @JavascriptInterface
    fun onSvgSubmitted(svg: String) {
      // The svg string comes straight from page script and is passed on unchanged.
      listener.onSvgSubmitted(svg)
    }

}
