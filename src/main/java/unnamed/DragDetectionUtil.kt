/*
 * Holds a view and a Callback as read-only properties; Callback declares no methods, so nothing is
 * ever called back.
 */
package unnamed

import android.view.View

/**
 * Drag detection for a view, kept by PracticeSetView with the view and a callback. Its one caller
 * takes no callback calls and consumes every touch itself, so only the pairing is held here.
 */
class DragDetectionUtil(val view: View, val callback: Callback) {
    interface Callback
}
