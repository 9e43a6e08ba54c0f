/*
 * Switches which toolbar tool view is visible by fading the old view out and showing the new one.
 * selectTool records the new tool only when the views differ. The mixed-select methods swap
 * between the current tool's view and a shared mixed view, and isShowingMixedSelectTool tracks
 * which of the two is up.
 */
package unnamed

import android.view.View

class ToolSelector(
    private val drawTool: View,
    private val eraseTool: View,
    private val textTool: View,
    private val stickerTool: View,
    private val arrowTool: View,
    private val shapeTool: View,
    private val mixedTool: View,
    selectedTool: ToolType?
) {
    enum class ToolType {
        DRAW,
        ERASE,
        TEXT,
        STICKER,
        ARROW,
        SHAPE;
    }

    /**
     * Starts as the constructor's tool, which may be null; the first selectTool then only shows
     * the new view.
     */
    var selectedTool = selectedTool
        private set
    var isShowingMixedSelectTool = false
        private set

    fun hideMixedSelectTool() {
        if (isShowingMixedSelectTool) {
            swapViews(mixedTool, getToolView(selectedTool))
            isShowingMixedSelectTool = false
        }
    }

    fun selectTool(newSelectedTool: ToolType) {
        // Example: selecting DRAW while DRAW is selected compares the same view, so swapViews
        // returns false and nothing changes.
        val changed = swapViews(getToolView(selectedTool), getToolView(newSelectedTool))
        if (changed) {
            selectedTool = newSelectedTool
        }
    }

    fun showMixedSelectTool() {
        if (!isShowingMixedSelectTool) {
            swapViews(getToolView(selectedTool), mixedTool)
            isShowingMixedSelectTool = true
        }
    }

    /**
     * A null tool maps to null, which swapViews treats as nothing to hide or show.
     */
    fun getToolView(tool: ToolType?): View? {
        return when {
            tool == ToolType.DRAW -> drawTool
            tool == ToolType.TEXT -> textTool
            tool == ToolType.ERASE -> eraseTool
            tool == ToolType.STICKER -> stickerTool
            tool == ToolType.SHAPE -> shapeTool
            tool == ToolType.ARROW -> arrowTool
            else -> null
        }
    }

    // Fades out hidingView and shows showingView; returns false when both are the same view
    fun swapViews(hidingView: View?, showingView: View?): Boolean {
        if (hidingView == showingView) {
            return false
        }
        if (null != hidingView) {
            fadeOut(hidingView)
        }
        if (null != showingView) {
            showView(showingView)
        }
        return true
    }

    companion object {
        fun showView(view: View) {
            view.visibility = View.VISIBLE
            view.animate().alpha(1f)
        }

        /**
         * Visibility becomes GONE only when the fade ends, so the view stays laid out during the
         * animation.
         */
        fun fadeOut(view: View) {
            view.animate()
                .alpha(0f)
                .withEndAction { view.visibility = View.GONE }
        }
    }
}
