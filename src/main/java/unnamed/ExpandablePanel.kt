package unnamed

import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.RelativeLayout

internal interface ExpandablePanel {

  fun applyExpandedLayout(
      buildOrientation: Int,
      expandedBuildLeftOfBuildButtonMargin: Int,
      expandedBuildTopMargin: Int,
      expandedContainer: ViewGroup,
      buildButtonId: Int,
  ) {
    // The container must sit in a RelativeLayout, otherwise the cast throws.
    val layoutParams = expandedContainer.layoutParams as RelativeLayout.LayoutParams
    // The opposite orientation's rules are removed first, so switching back and forth never leaves
    // conflicting anchors.
    if (buildOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      layoutParams.removeRule(RelativeLayout.ALIGN_TOP)
      layoutParams.removeRule(RelativeLayout.LEFT_OF)
      layoutParams.addRule(RelativeLayout.BELOW, buildButtonId)
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      // A negative top margin pulls the panel up over the button it is placed below.
      layoutParams.setMargins(0, -expandedBuildTopMargin, expandedBuildLeftOfBuildButtonMargin, 0)
    } else {
      layoutParams.removeRule(RelativeLayout.BELOW)
      layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      layoutParams.addRule(RelativeLayout.ALIGN_TOP, buildButtonId)
      layoutParams.addRule(RelativeLayout.LEFT_OF, buildButtonId)
      val top = -expandedBuildTopMargin
      // In portrait the negated value is the top margin, and the left-of margin is the right
      // margin, between the panel and the button it sits left of.
      layoutParams.setMargins(0, top, expandedBuildLeftOfBuildButtonMargin, 0)
    }
    // Reassigning the params asks the view to lay out again with the changed rules.
    expandedContainer.layoutParams = layoutParams
  }
}
