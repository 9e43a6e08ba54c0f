// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run in this build:
// the view properties ImageSelectView reads from layout control_selectable_image, each looking its view up by id as the plugin's do.
package kotlinx.android.synthetic.main.control_selectable_image.view

import android.view.View
import com.obvono.tutoringtools.R

val View.imageView: android.widget.ImageView get() = findViewById(R.id.imageView)
