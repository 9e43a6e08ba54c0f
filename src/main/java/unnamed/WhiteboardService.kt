package unnamed

import android.webkit.WebView
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.LlpWhiteboard
import com.obvono.common.data.PracticeProblemSetInfo
import com.obvono.common.data.VtopDeviceVersionsResponse
import com.obvono.common.data.VtopQuestion
import com.obvono.tutoringtools.llp.controls.ArrowToolView

/**
 * Contract between native whiteboard controls and a whiteboard attached through a WebView. The
 * nested classes are the values passed between them.
 */
interface WhiteboardService {
    fun logMessage(message: String)

    fun setTheme(theme: String)

    fun setActivePanel(panelId: Long)

    fun setCanvasSize(width: Int, height: Int)

    fun setScale(scale: Float)

    fun zoomTo(scale: Float, x: Float, y: Float)

    fun setPageTitle(title: String)

    fun setColor(color: Int)

    fun setStrokeWidth(width: Float)

    fun setMode(type: ToolType)

    fun undo()

    fun redo()

    fun save()

    fun moveBy(dx: Float, dy: Float)

    fun insertText(text: String)

    fun onTextStateChanged(isActive: Boolean, isEditing: Boolean, text: String)

    fun setLabels(label: String, secondaryLabel: String)

    fun setSelectedColor(color: Int)

    fun reset()

    fun runJavaScript(script: String)

    fun setVisible(visible: Boolean)

    fun setLocked(locked: Boolean)

    fun isReady(): Boolean

    fun setEditable(editable: Boolean)

    fun setBounds(left: Int, top: Int, right: Int, bottom: Int)

    fun refresh()

    fun attachWebView(webView: WebView)

    fun detachWebView(webView: WebView)

    fun loadWhiteboard(llpWhiteboard: LlpWhiteboard)

    fun fetchPracticeProblemSet(forceRefresh: Boolean, apiCallback: ApiCallback<PracticeProblemSetInfo>)

    fun fetchQuestions(apiCallback: ApiCallback<List<VtopQuestion>>)

    fun fetchQuestionById(questionId: Long, apiCallback: ApiCallback<VtopQuestion>)

    fun setCallback(questionClientAnswer: QuestionClientAnswer)

    fun loadJson(json: String)

    fun loadSticker(sticker: String)

    fun loadContent(content: String)

    fun getPageCount(): Int

    fun setPageIndex(index: Int)

    fun isCollaborating(): Boolean

    fun sendMessage(message: String)

    fun deletePage(pageId: Long)

    fun setWhiteboards(list: List<LlpWhiteboard>, vtopDeviceVersionsResponse: VtopDeviceVersionsResponse?)

    fun drawArrow(startType: ArrowToolView.ArrowLineType, endType: ArrowToolView.ArrowLineType)

    fun setToolListener(arrowType: ArrowToolView.ArrowType)

    fun sendEvent(eventName: String, value: String, details: String)

    fun getPracticeProblemSet(): PracticeProblemSetInfo?

    fun setAnalyticsListener(categoryType: AnalyticsEvent.AnalyticsCategory?)

    fun getSelection(): WhiteboardState?

    fun getCanvasState(): String?

    fun fetchObject(id: Long, callback: ApiCallback<Any>)

    fun runWhenReady(immediate: Boolean, action: Runnable)

    fun getContentAt(id: Int, apiCallback: Callback<WhiteboardState?>)

    fun fetchSelection(id: Long, callback: Callback<ValuePair<Int, WhiteboardState?>>)

    /**
     * Summary of a selection: object counts per kind, plus the selection's centre, size and x/y
     * scale. mathCount is private, so callers can read every count except the math one.
     */
    class OnCanvasSelectionChanged(
        val totalCount: Int,
        val drawCount: Int,
        val textCount: Int,
        val practiceObjectCount: Int,
        val shapeCount: Int,
        val arrowCount: Int,
        private val mathCount: Int,
        centerX: Float,
        centerY: Float,
        dimWidth: Float,
        dimHeight: Float,
        scaleX: Float,
        scaleY: Float
    ) : BaseActivityComponent(), ScalableRectangularDimension {
        override val centerX: Float
        override val centerY: Float
        override val dimWidth: Float
        override val dimHeight: Float
        override val scaleX: Float
        override val scaleY: Float

        // Only totalCount, drawCount, textCount and the six geometry values appear in this string.
        // The practice-object, shape, arrow and math counts are left out.
        override fun toString(): String {
            return "OnCanvasSelectionChanged(" +
                    "totalCount=" + totalCount + " drawCount=" + drawCount + ", " +
                    "textCount=" + textCount + ", " +
                    "centerX=" + centerX + ", " +
                    "centerY=" + centerY + ", " +
                    "dimWidth=" + dimWidth + ", " +
                    "dimHeight=" + dimHeight + ", " +
                    "scaleX=" + scaleX + ", " +
                    "scaleY=" + scaleY + ")"
        }

        // The geometry arguments are plain constructor parameters rather than properties, so this
        // block is the only place the overridden values are set.
        init {
            this.centerX = centerX
            this.centerY = centerY
            this.dimWidth = dimWidth
            this.dimHeight = dimHeight
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    /**
     * A data class, so equals, hashCode and copy follow the six geometry fields.
     */
    data class SimpleScalableRectangularDimension(
        override val centerX: Float,
        override val centerY: Float,
        override val dimWidth: Float,
        override val dimHeight: Float,
        override val scaleX: Float,
        override val scaleY: Float
    ) : ScalableRectangularDimension

    /**
     * Geometry is given as a centre point, a width and height, and separate x and y scale factors.
     */
    interface ScalableRectangularDimension {
        val centerX: Float
        val centerY: Float
        val dimWidth: Float
        val dimHeight: Float
        val scaleX: Float
        val scaleY: Float
    }

    interface PracticePanelItem {
        val practicePanelId: Long
    }

    /**
     * Same fields as PracticePanelDimension. The two differ only by type, so a receiver tells them
     * apart by class.
     */
    class PracticePanelRectangle(
        override val practicePanelId: Long,
        override val centerX: Float,
        override val centerY: Float,
        override val dimWidth: Float,
        override val dimHeight: Float,
        override val scaleX: Float,
        override val scaleY: Float
    ) :
        BaseActivityComponent(), ScalableRectangularDimension, PracticePanelItem

    class PracticePanelDimension(
        override val practicePanelId: Long,
        override val centerX: Float,
        override val centerY: Float,
        override val dimWidth: Float,
        override val dimHeight: Float,
        override val scaleX: Float,
        override val scaleY: Float
    ) :
        BaseActivityComponent(), ScalableRectangularDimension, PracticePanelItem

    /**
     * Carries only the panel id, for events that need no geometry.
     */
    class PracticePanelIdHolder(override val practicePanelId: Long) : BaseActivityComponent(), PracticePanelItem
    class MathObjectUpdate(val mathObjectJson: String) : BaseActivityComponent()
    class FullCanvasPage(val fullCanvasPageContentJs: String) : BaseActivityComponent()
    /**
     * Same content as BasicScalableRectangularDimension. The two differ only by type.
     */
    class PlainScalableRectangularDimension
        (
        centerX: Float,
        centerY: Float,
        dimWidth: Float,
        dimHeight: Float,
        scaleX: Float,
        scaleY: Float
    ) : BaseActivityComponent(), ScalableRectangularDimension {
        override val dimHeight: Float
        override val scaleX: Float
        override val scaleY: Float
        override val centerX: Float
        override val centerY: Float
        override val dimWidth: Float

        init {
            this.centerX = centerX
            this.centerY = centerY
            this.dimWidth = dimWidth
            this.dimHeight = dimHeight
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    class BasicScalableRectangularDimension
        (
        centerX: Float,
        centerY: Float,
        dimWidth: Float,
        dimHeight: Float,
        scaleX: Float,
        scaleY: Float
    ) : BaseActivityComponent(), ScalableRectangularDimension {
        override val centerX: Float
        override val centerY: Float
        override val dimWidth: Float
        override val dimHeight: Float
        override val scaleY: Float
        override val scaleX: Float

        init {
            this.centerX = centerX
            this.centerY = centerY
            this.dimWidth = dimWidth
            this.dimHeight = dimHeight
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    /**
     * Each value matches declaration order, so it equals the ordinal: SHAPES is 7, ordinal 7.
     * Inserting or reordering entries breaks that match.
     */
    enum class ToolType(val value: Int) {
        DRAW(0),
        TYPE(1),
        SELECT(2),
        TAP_ERASE(3),
        ZOOM(4),
        SMUDGE_ERASE(5),
        STICKERS(6),
        SHAPES(7),
        ARROWS(8);

        companion object {
            /**
             * Builds a fresh array on every call, listing every entry in declaration order.
             * Callers may change it without affecting the enum.
             */
            @JvmStatic
            fun allTypes(): Array<ToolType> {
                return arrayOf<ToolType>(DRAW, TYPE, SELECT, TAP_ERASE, ZOOM, SMUDGE_ERASE, STICKERS, SHAPES, ARROWS)
            }
        }

    }

    /**
     * oldMode is private, so listeners can read only newMode.
     */
    class ModeChanged(oldMode: Int, newMode: Int) : BaseActivityComponent() {
        private val oldMode: Int
        val newMode: Int

        init {
            this.oldMode = oldMode
            this.newMode = newMode
        }
    }

    class TextTopChanged(val textTop: Float) : BaseActivityComponent()
    class CanvasUpdate
    /**
     * @param skipCollaboration Whether to send this update to other collaborators
     * @param skipUndoRedoTracking Whether to record this as an action in the local device's Undo list
     * @param updateJson The json representation of the canvas changes to send to other collaborators
     * @param undoUpdateJson The json representation of the canvas changes to undo this edit
     * @param groupId The group id "tag" for this canvas update
     */(
        val skipCollaboration: Boolean,
        val skipUndoRedoTracking: Boolean,
        val updateJson: String,
        val undoUpdateJson: String,
        val groupId: String?
    ) :
        BaseActivityComponent()

    class UndoRedoState(val canUndo: Boolean, val canRedo: Boolean) : BaseActivityComponent()
    class PageState(val totalPages: Int, val currentPageIndex: Int) : BaseActivityComponent()

    /**
     * Marker events with no fields. A receiver can tell them apart only by class.
     */
    class ClearEvent : BaseActivityComponent()
    class SubmitEvent : BaseActivityComponent()
    class CloseEvent : BaseActivityComponent()

    class VisibilityChanged(val isShowing: Boolean) : BaseActivityComponent()

    class WhiteboardVisibilityChanged(val whiteboardId: Long, val isShowing: Boolean) : BaseActivityComponent()
}
