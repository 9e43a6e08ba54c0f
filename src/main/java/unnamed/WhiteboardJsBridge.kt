/*
 * Receives calls from JavaScript running in a WebView and republishes each one as a
 * WhiteboardService event on the AppEventBus given to the constructor. Every instance method
 * carries @JavascriptInterface, so page scripts can call it by name once the object is registered
 * under the name from getJavascriptInterfaceName. Android runs such calls on a WebView background
 * thread, not the main thread, so subscribers must not assume the UI thread. Most methods copy
 * their arguments unchanged and in the same order into a new event object and post it, with no
 * validation.
 */
package unnamed

import android.webkit.JavascriptInterface

/**
 * Manages events from the web whiteboard.
 */
class WhiteboardJsBridge(private val eventBus: AppEventBus) {
    companion object {
        /**
         * Page scripts reach this object under this global name, so changing the string breaks
         * every script call into the bridge.
         */
        private val JAVASCRIPT_INTERFACE_NAME = "NativeFromWeb"

        fun getJavascriptInterfaceName(): String {
            return JAVASCRIPT_INTERFACE_NAME
        }
    }

    /**
     * The page content arrives as one string and is forwarded as is, with no size check.
     */
    @JavascriptInterface
    fun onCanvasPageUpdated(fullCanvasPageContentJs: String) {
        eventBus.post(WhiteboardService.CanvasContentEvent(fullCanvasPageContentJs))
    }

    /**
     * The bridge binds script arguments by position, so this parameter order must match the
     * caller's. Two adjacent Float parameters swapped here or in the constructor call would
     * silently mix up the geometry.
     */
    @JavascriptInterface
    fun onCanvasSelectionChanged(
        selectedObjectsCount: Int,
        pageId: Int,
        drawingId: Int,
        topLeftX: Int,
        topLeftY: Int,
        rotationInDegrees: Int,
        opacityValue: Int,
        slideX: Float,
        slideY: Float,
        slideWidth: Float,
        slideHeight: Float,
        scale: Float,
        rotation: Float
    ) {
        eventBus.post(
            WhiteboardService.CanvasSelectionChanged(
                selectedObjectsCount,
                pageId,
                drawingId,
                topLeftX,
                topLeftY,
                rotationInDegrees,
                opacityValue,
                slideX,
                slideY,
                slideWidth,
                slideHeight,
                scale,
                rotation
            )
        )
    }

    /**
     * Carries only the selection geometry, with no page, drawing or object ids.
     */
    @JavascriptInterface
    fun onCanvasSelectionMoved(
        slideX: Float,
        slideY: Float,
        slideWidth: Float,
        slideHeight: Float,
        scale: Float,
        rotation: Float
    ) {
        eventBus.post(
            WhiteboardService.CanvasSelectionMoved(
                slideX,
                slideY,
                slideWidth,
                slideHeight,
                scale,
                rotation
            )
        )
    }

    /**
     * Posts DocEditorEvent built from objectId and a constant false flag.
     */
    @JavascriptInterface
    fun onDocumentEditorObjectRemoved(objectId: Long, sourceId: Long) {
        eventBus.post(
            WhiteboardService.DocEditorEvent(objectId, false)
        )
    }

    /**
     * The JSON is not parsed here, so malformed content only shows up in subscribers.
     */
    @JavascriptInterface
    fun onMathObjectSelectedForEdit(mathObjectJson: String) {
        eventBus.post(WhiteboardService.MathObjectSelectedForEdit(mathObjectJson))
    }

    /**
     * Added and Moved carry identical fields, so only the event type tells subscribers which one
     * happened.
     */
    @JavascriptInterface
    fun onPracticeObjectAdded(
        objectId: Long,
        slideX: Float,
        slideY: Float,
        slideWidth: Float,
        slideHeight: Float,
        scale: Float,
        rotation: Float
    ) {
        eventBus.post(
            WhiteboardService.PracticeObjectAdded(
                objectId,
                slideX,
                slideY,
                slideWidth,
                slideHeight,
                scale,
                rotation
            )
        )
    }

    @JavascriptInterface
    fun onPracticeObjectMoved(
        objectId: Long,
        slideX: Float,
        slideY: Float,
        slideWidth: Float,
        slideHeight: Float,
        scale: Float,
        rotation: Float
    ) {
        eventBus.post(
            WhiteboardService.PracticeObjectMoved(
                objectId,
                slideX,
                slideY,
                slideWidth,
                slideHeight,
                scale,
                rotation
            )
        )
    }

    /**
     * A removal carries just the id and no geometry.
     */
    @JavascriptInterface
    fun onPracticeObjectRemoved(objectId: Long) {
        eventBus.post(WhiteboardService.PracticeObjectRemoved(objectId))
    }

    @JavascriptInterface
    fun onTextEditingEntered(currentFontSize: Float) {
        eventBus.post(WhiteboardService.TextEditingEntered(currentFontSize))
    }

    /**
     * Has no payload; a fresh event instance is posted on each call.
     */
    @JavascriptInterface
    fun onUnsupportedFeature() {
        eventBus.post(WhiteboardService.UnsupportedFeature())
    }

    @JavascriptInterface
    fun onViewportChanged(
        slideX: Float,
        slideY: Float,
        slideWidth: Float,
        slideHeight: Float,
        scale: Float,
        rotation: Float
    ) {
        eventBus.post(
            WhiteboardService.ViewportChangedEvent(
                slideX,
                slideY,
                slideWidth,
                slideHeight,
                scale,
                rotation
            )
        )

    }

    @JavascriptInterface
    fun onWhiteboardGridUpdateEvent(gridEnabled: Boolean) {
        eventBus.post(WhiteboardService.GridEvent(gridEnabled))
    }

    /**
     * Both mode integers are forwarded raw, so their meaning is set by the page script.
     */
    @JavascriptInterface
    fun onWhiteboardModeHasChanged(previousMode: Int, newMode: Int) {
        this.eventBus.post(WhiteboardService.WhiteboardModeHasChanged(previousMode, newMode))
    }

    @JavascriptInterface
    fun onWhiteboardTapDelete() {
        eventBus.post(WhiteboardService.WhiteboardTapDelete())
    }

    /**
     * errorMsg is the only nullable parameter. Kotlin checks non-null parameters on entry, so a
     * script null for updateJson or undoUpdateJson throws instead of posting.
     */
    @JavascriptInterface
    fun onWhiteboardUpdateEvent(
        hasEvents: Boolean,
        hasChanges: Boolean,
        updateJson: String,
        undoUpdateJson: String,
        errorMsg: String?
    ) {
        eventBus.post(
            WhiteboardService.WhiteboardUpdateEvent(
                hasEvents,
                hasChanges,
                updateJson,
                undoUpdateJson,
                errorMsg
            )
        )
    }

    /**
     * Signals completion with no payload, so it cannot say which update finished.
     */
    @JavascriptInterface
    fun onAsyncWhiteboardUpdateCompleted() {
        eventBus.post(WhiteboardService.AsyncUpdateCompleteEvent())
    }
}
