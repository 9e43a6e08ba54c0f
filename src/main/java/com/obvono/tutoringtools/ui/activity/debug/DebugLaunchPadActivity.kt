/*
 * Provides a debug launch pad that starts other screens from values typed into its fields.
 * onCreate fills the inputs with preset values and attaches the button handlers. onStart syncs a
 * checkbox with a stored preference, and each change is written back through the shared
 * preferences helper. The session launch handler reads every field at click time and packs the
 * values into join arguments for the online session activity. Edits made after onCreate are
 * therefore used.
 */
package com.obvono.tutoringtools.ui.activity.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity
import com.obvono.tutoringtools.ui.activity.VTActivity
import javax.inject.Inject
import unnamed.TutorApi

class DebugLaunchPadActivity : VTActivity() {
    @Inject
    lateinit var api: TutorApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_launch_pad)
        TutoringToolsApplication.getComponent().inject(this)

        // Clearing the override field leaves an empty string unless the user types one, and that
        // empty string is passed unchanged to buildJoinArgs as the base URL.
        findViewById<EditText>(R.id.vtopBaseUrlOverrideEditText).setText(null)
        findViewById<EditText>(R.id.sessionUidEditText).setText("4bdc2070-fe9a-4ec2-b2c5-24bdb532c19a")
        findViewById<EditText>(R.id.accessKeyEditText).setText("00000000-0000-0000-0000-000000000000")
        findViewById<EditText>(R.id.sessionMemberIdEditText).setText("2")
        findViewById<Button>(R.id.llpLaunchButton).setOnClickListener { view -> onLlpLaunchClick(view) }
        findViewById<Button>(R.id.debugKotlinLaunchButton).setOnClickListener { view -> onDebugKotlinLaunchClick(view) }
    }

    override fun onStart() {
        super.onStart()

        // The stored value is applied before this start's listener is attached. On the first start
        // no listener exists yet, so restoring the value writes nothing back to the preference.
        findViewById<CheckBox>(R.id.makeLaunchPadInitialViewCheckbox).setChecked(sharedPreferencesHelper.isDebugLaunchPadShouldBeInitialScreen)
        findViewById<CheckBox>(R.id.makeLaunchPadInitialViewCheckbox).setOnCheckedChangeListener({ compoundButton, checked -> onMakeInitialViewChanged(compoundButton, checked) })
    }

    fun onDebugKotlinLaunchClick(view: View) {
        startActivity(Intent(this, DebugKotlinActivity::class.java))
    }

    fun onMakeInitialViewChanged(compoundButton: CompoundButton, checked: Boolean) {
        sharedPreferencesHelper.setDebugLaunchPadShouldBeInitialScreen(checked)
    }

    fun onLlpLaunchClick(view: View) {
        val vtopBaseUrl = findViewById<EditText>(R.id.vtopBaseUrlOverrideEditText).getText().toString()
        val sessionUid = findViewById<EditText>(R.id.sessionUidEditText).getText().toString()
        val accessKey = findViewById<EditText>(R.id.accessKeyEditText).getText().toString()
        // A blank or non-numeric member id parses to null and falls back to zero. For example,
        // "abc" gives 0L and "2" gives 2L.
        val sessionMemberId = findViewById<EditText>(R.id.sessionMemberIdEditText).getText().toString().toLongOrNull() ?: 0L
        val isCompanion = findViewById<CheckBox>(R.id.isCompanionCheckbox).isChecked()

        val intent = Intent(this, LlpOnlineSessionActivity::class.java)
        // The null and false positional arguments are the same on every launch. Only the typed
        // strings, the parsed member id and the companion checkbox vary.
        val joinArgs = LlpOnlineSessionActivity.buildJoinArgs(sessionUid, accessKey, sessionMemberId, null, isCompanion, false, vtopBaseUrl)
        intent.putExtras(joinArgs)
        startActivity(intent)
    }
}
