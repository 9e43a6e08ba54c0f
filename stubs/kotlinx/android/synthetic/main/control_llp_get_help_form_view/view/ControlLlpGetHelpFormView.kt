// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run in this build:
// the view properties GetHelpFormView reads from layout control_llp_get_help_form_view, each looking its view up by id as the plugin's do.
package kotlinx.android.synthetic.main.control_llp_get_help_form_view.view

import android.view.View
import com.obvono.tutoringtools.R

val View.mainButton: android.widget.ImageButton get() = findViewById(R.id.mainButton)
val View.scrollView: android.widget.ScrollView get() = findViewById(R.id.scrollView)
val View.message1TextView: android.widget.TextView get() = findViewById(R.id.message1TextView)
val View.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabLayout)
val View.audioToggleButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.audioToggleButton)
val View.videoToggleButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.videoToggleButton)
val View.screenShareToggleButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.screenShareToggleButton)
val View.fileUploadToggleButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.fileUploadToggleButton)
val View.networkToggleButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.networkToggleButton)
val View.otherToggleButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.otherToggleButton)
val View.issueDescribedEditText: android.widget.EditText get() = findViewById(R.id.issueDescribedEditText)
val View.phoneEditText: com.obvono.common.ui.view.EditTextValidate get() = findViewById(R.id.phoneEditText)
val View.message2TextView: android.widget.TextView get() = findViewById(R.id.message2TextView)
val View.sendRequestButton: com.google.android.material.button.MaterialButton get() = findViewById(R.id.sendRequestButton)
