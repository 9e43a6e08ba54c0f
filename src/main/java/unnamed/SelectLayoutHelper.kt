/*
 * Default method that places the two paddings on different margins of a RelativeLayout child,
 * depending on the orientation.
 */
package unnamed

import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout

/**
 * Helper for positioning a select view according to the screen orientation.
 */
interface SelectLayoutHelper {

  fun applyMargins(orientation: Int, bottomPadding: Int, leftRightPadding: Int, selectView: View) {
    // The cast throws if layoutParams is null or is not RelativeLayout.LayoutParams.
    val lp = selectView.layoutParams as RelativeLayout.LayoutParams

    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      lp.setMargins(0, bottomPadding, leftRightPadding, 0)
    } else {
      lp.setMargins(0, leftRightPadding, bottomPadding, bottomPadding)
    }

    // Assigning the params back makes the view request a layout, so the new margins take effect.
    selectView.layoutParams = lp
  }
}
