/*
 * Sends commands from the app to the script of the page loaded in webView. Every public method
 * funnels into call, which writes each argument as JSON with Gson, joins the arguments with commas
 * into one script line, and posts it to the view. The script's return value is discarded. Setting
 * webView to null detaches the bridge, and later calls then do nothing.
 */
package unnamed

import android.webkit.WebView
import com.google.gson.Gson

/**
 * Calls into the LLP web pages (whiteboard, math tool): each call runs the page's
 * NativeToWeb.<method>(args) with the arguments written as JSON. Calls made while no page is
 * attached are dropped.
 */
class NativeToWebBridge {

    /**
     * Read once per call into a local, so reassigning it affects only later calls.
     */
    var webView: WebView? = null

    private val gson = Gson()

    private fun call(method: String, vararg args: Any?) {
        // With no view the call returns before building the script, so nothing is queued for a
        // view attached later.
        val view = webView ?: return
        // Strings become quoted, escaped JSON literals, and numbers and booleans become plain
        // literals. For example, setPageContent(7, "{}") builds
        // NativeToWeb.setPageContent(7,"{}"), so the page gets the JSON text as a string.
        // setViewport(1.5f, 10f, 20f) builds NativeToWeb.setViewport(1.5,10.0,20.0). A call with
        // no arguments ends in "()".
        val js = "NativeToWeb.$method(${args.joinToString(",") { gson.toJson(it) }})"
        Logger2.d("nativeToWeb: %s", js)
        // evaluateJavascript has to run on the view's UI thread, hence the post. The null callback
        // ignores whatever the script returns.
        view.post { view.evaluateJavascript(js, null) }
    }

    /**
     * One of two updateLatex overloads. This one passes a single argument, while the
     * three-argument form also names the edited object and its SVG.
     */
    fun updateLatex(latex: String) = call("updateLatex", latex)

    fun addSvgToBoard() = call("addSvgToBoard")

    fun selectPage(wbid: Long) = call("selectPage", wbid)

    fun setActivePage(wbid: Long) = call("setActivePage", wbid)

    fun setPageContent(wbid: Long, json: String) = call("setPageContent", wbid, json)

    fun saveCanvas(wbid: Long) = call("saveCanvas", wbid)

    fun clearCanvas(wbid: Long) = call("clearCanvas", wbid)

    /**
     * The two flags arrive as true/false literals, followed by the payload as a JSON string.
     */
    fun sendUpdatePayload(doCollab: Boolean, doUndoRedo: Boolean, updatePayloadJson: String) =
        call("sendUpdatePayload", doCollab, doUndoRedo, updatePayloadJson)

    fun refreshCanvas() = call("refreshCanvas")

    fun reload() = call("reload")

    fun setCustomObjectProperties(propertiesJsonArray: String) = call("setCustomObjectProperties", propertiesJsonArray)

    fun setZoom(scale: Float) = call("setZoom", scale)

    fun setViewport(scale: Float, x: Float, y: Float) = call("setViewport", scale, x, y)

    /**
     * Unlike setViewport, this takes the position first and the scale last, and the position is in
     * whole numbers.
     */
    fun setViewportPosition(x: Int, y: Int, scale: Float) = call("setViewportPosition", x, y, scale)

    fun setPageSize(width: Int, height: Int) = call("setPageSize", width, height)

    fun setGridVisible(visible: Boolean) = call("setGridVisible", visible)

    fun setReadOnly(readOnly: Boolean) = call("setReadOnly", readOnly)

    fun setEditable(editable: Boolean) = call("setEditable", editable)

    fun setEditingMode(mode: Int) = call("setEditingMode", mode)

    fun insertImage(imageUrl: String) = call("insertImage", imageUrl)

    fun insertLatex(latex: String, svg: String) = call("insertLatex", latex, svg)

    /**
     * The same page function as the one-argument updateLatex, called with three arguments.
     */
    fun updateLatex(editingObjectId: String, latex: String, svg: String) = call("updateLatex", editingObjectId, latex, svg)

    fun setStampTag(tag: String) = call("setStampTag", tag)

    fun setNoteTag(tag: String) = call("setNoteTag", tag)

    fun setPenWidth(widthLevel: Int) = call("setPenWidth", widthLevel)

    fun setThickness(thickness: Int) = call("setThickness", thickness)

    fun setLineType(lineType: String) = call("setLineType", lineType)

    fun setArrowEndpoints(left: String, right: String) = call("setArrowEndpoints", left, right)

    fun setStrokeColor(color: String) = call("setStrokeColor", color)

    fun setLineColor(color: String) = call("setLineColor", color)

    fun setBackgroundColor(color: String) = call("setBackgroundColor", color)

    fun setFillColor(color: String) = call("setFillColor", color)

    fun setTextColor(color: String) = call("setTextColor", color)

    fun setOpacity(opacity: Float) = call("setOpacity", opacity)

    fun setFontSize(fontSize: Int) = call("setFontSize", fontSize)

    fun setFontStyle(fontStyle: String) = call("setFontStyle", fontStyle)
}
