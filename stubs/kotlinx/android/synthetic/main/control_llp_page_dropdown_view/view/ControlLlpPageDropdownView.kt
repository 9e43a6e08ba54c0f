// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run in this build:
// the view properties PageDropdownView reads from layout control_llp_page_dropdown_view, each looking its view up by id as the plugin's do.
package kotlinx.android.synthetic.main.control_llp_page_dropdown_view.view

import android.view.View
import com.obvono.tutoringtools.R

val View.textTextView: android.widget.TextView get() = findViewById(R.id.textTextView)
val View.dropdownArrowImageView: android.widget.ImageView get() = findViewById(R.id.dropdownArrowImageView)
val View.optionsContainer: androidx.cardview.widget.CardView get() = findViewById(R.id.optionsContainer)
val View.optionsRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.optionsRecyclerView)
