// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run in this build:
// the view properties EraseToolView reads from layout control_llp_erase_tool, each looking its view up by id as the plugin's do.
package kotlinx.android.synthetic.main.control_llp_erase_tool.view

import android.view.View
import com.obvono.tutoringtools.R

val View.expandCollapseButton: com.google.android.material.floatingactionbutton.FloatingActionButton get() = findViewById(R.id.expandCollapseButton)
val View.expandedContainer: androidx.cardview.widget.CardView get() = findViewById(R.id.expandedContainer)
val View.drawButton: android.widget.ImageButton get() = findViewById(R.id.drawButton)
val View.eraseButton: android.widget.ImageButton get() = findViewById(R.id.eraseButton)
val View.sizeSeekBar: android.widget.SeekBar get() = findViewById(R.id.sizeSeekBar)
