// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run in this build:
// the view properties PracticeSetEditView reads from layout control_llp_practice_set_edit_view, each looking its view up by id as the plugin's do.
package kotlinx.android.synthetic.main.control_llp_practice_set_edit_view.view

import android.view.View
import com.obvono.tutoringtools.R

val View.questionsViewContainer: android.widget.FrameLayout get() = findViewById(R.id.questionsViewContainer)
val View.questionsRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.questionsRecyclerView)
val View.emptyContainer: android.widget.LinearLayout get() = findViewById(R.id.emptyContainer)
val View.disableOverlayView: android.view.View get() = findViewById(R.id.disableOverlayView)
