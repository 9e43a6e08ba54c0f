// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run in this build:
// the view properties ShapeToolView reads from layout control_llp_shape_tool, each looking its view up by id as the plugin's do.
package kotlinx.android.synthetic.main.control_llp_shape_tool.view

import android.view.View
import com.obvono.tutoringtools.R

val View.expandCollapseButton: com.google.android.material.floatingactionbutton.FloatingActionButton get() = findViewById(R.id.expandCollapseButton)
val View.expandedContainer: androidx.cardview.widget.CardView get() = findViewById(R.id.expandedContainer)
val View.shapeSelectView: com.obvono.tutoringtools.llp.controls.ShapeSelectView get() = findViewById(R.id.shapeSelectView)
val View.shapeModifyContainer: android.widget.LinearLayout get() = findViewById(R.id.shapeModifyContainer)
val View.colorSelectView: com.obvono.tutoringtools.llp.controls.ColorSelectView get() = findViewById(R.id.colorSelectView)
val View.thicknessSeekBar: android.widget.SeekBar get() = findViewById(R.id.thicknessSeekBar)
