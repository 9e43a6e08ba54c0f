/*
 * Hosts an undo and a redo floating button inflated from a layout, forwards their clicks to an
 * optional listener, and lets the host enable or disable each button. The host sets orientation.
 * Only a change of that value moves the redo button: beside the undo button in landscape, below it
 * otherwise. Until the first change, the inflated layout's own placement stays in force.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R

class LlpUndoRedoToolView @JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    interface UndoRedoListener {
        fun onUndo()
        fun onRedo()
    }

    // While this is null, clicks are dropped, because both handlers use a safe call.
    var listener: UndoRedoListener? = null

    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            if (value != field) {
                field = value
                // Assigning the current value again does nothing, so the layout rules are
                // rewritten only on a real change.
                updateRedoLayout()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_undo_redo_tool, this, true)
        findViewById<FloatingActionButton>(R.id.undoFab).setOnClickListener {
            onUndoClicked(it)
        }
        findViewById<FloatingActionButton>(R.id.redoFab).setOnClickListener {
            onRedoClicked(it)
        }
    }

    private fun onUndoClicked(view: View) {
        listener?.onUndo()
    }

    private fun onRedoClicked(view: View) {
        listener?.onRedo()
    }

    // The parameters say "disabled", so each one is negated. Passing (true, false) disables undo
    // and shows its disabled icon, and enables redo with its normal icon.
    fun updateButtonStates(undoDisabled: Boolean, redoDisabled: Boolean) {
        findViewById<FloatingActionButton>(R.id.undoFab).isEnabled = !undoDisabled
        findViewById<FloatingActionButton>(R.id.redoFab).isEnabled = !redoDisabled

        setButtonImage(findViewById<FloatingActionButton>(R.id.undoFab),
                !undoDisabled,
                R.drawable.ic_icon_llp_undo,
                R.drawable.ic_icon_llp_undo_disabled)

        setButtonImage(findViewById<FloatingActionButton>(R.id.redoFab),
                !redoDisabled,
                R.drawable.ic_icon_llp_redo,
                R.drawable.ic_icon_llp_redo_disabled)
    }

    private fun setButtonImage(button: ImageButton, enabled: Boolean, enabledResource: Int, disabledResource: Int) {
        val res = if (enabled) enabledResource else disabledResource
        button.setImageResource(res)
    }

    private fun updateRedoLayout() {
        val buttonPadding = resources.getDimension(R.dimen.circular_button_padding).toInt()
        val redoButton = findViewById<FloatingActionButton>(R.id.redoFab)
        // The cast assumes the redo button's parent is a RelativeLayout.
        val layoutParams = redoButton.layoutParams as RelativeLayout.LayoutParams

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // keep redo button to right of undo button
            layoutParams.setMargins(0, buttonPadding, buttonPadding, buttonPadding)
            // The opposite rule is removed first so the button keeps only one placement relative
            // to the undo button. With both BELOW and RIGHT_OF set, it would sit diagonally.
            layoutParams.removeRule(BELOW)
            layoutParams.addRule(RIGHT_OF, R.id.undoFab)
        } else {
            layoutParams.setMargins(buttonPadding, 0, buttonPadding, buttonPadding)
            layoutParams.removeRule(RIGHT_OF)
            layoutParams.addRule(BELOW, R.id.undoFab)
        }

        // Reassigning the params makes the view request a new layout, so the changed rules and
        // margins take effect.
        redoButton.layoutParams = layoutParams
    }
}
