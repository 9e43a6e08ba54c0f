/*
 * Animates bounds changes and slides views from the top edge, both at the same time.
 */
package unnamed

import android.view.Gravity
import androidx.transition.ChangeBounds
import androidx.transition.Slide
import androidx.transition.TransitionSet

class TransitionSetChangeSlide : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(Slide(Gravity.TOP))
    }
}
