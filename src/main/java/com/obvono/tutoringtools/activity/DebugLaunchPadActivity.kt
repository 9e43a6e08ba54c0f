/*
 * Developer launch pad whose edit fields hold a base URL override, session uid, access key and
 * member id. Its buttons start the companion session screen, the LLP session screen or
 * DebugKotlinActivity. The companion launch points FeedbackClient at the override and uses
 * startActivityForResult, so onActivityResult can reset the base URL from shared preferences when
 * that screen returns. A checkbox stores whether the launch pad should be the initial view.
 */
package com.obvono.tutoringtools.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.llp.activity.LlpOnlineSessionActivity
import javax.inject.Inject
import unnamed.FeedbackClient
import unnamed.ResourceIds

class DebugLaunchPadActivity:VTActivity()
{
    companion object
    {
        // Matched in onActivityResult to recognise the companion launch; the private setter keeps
        // other classes from changing it.
        var requestCode:Int = 9988
            private set
    }
    @Inject
    lateinit var api: FeedbackClient

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_launchpad)
        TutoringToolsApplication.getComponent().inject(this)

        // Clearing the field makes the override an empty string unless one is typed.
        findViewById<EditText>(ResourceIds.id.vtopBaseUrlOverrideEditText).setText(null)
        findViewById<EditText>(ResourceIds.id.sessionUidEditText).setText("4bdc2070-fe9a-4ec2-b2c5-24bdb532c19a")
        findViewById<EditText>(ResourceIds.id.accessKeyEditText).setText("ACCESS_KEY_PLACEHOLDER")
        findViewById<EditText>(ResourceIds.id.sessionMemberIdEditText).setText(2L.toString())

        findViewById<Button>(ResourceIds.id.companionLaunchButton).setOnClickListener{
            val context = this@DebugLaunchPadActivity
            val vtopBaseUrlOverride = findViewById<EditText>(ResourceIds.id.vtopBaseUrlOverrideEditText).text.toString()
            // toLongOrNull yields null for blank or non-numeric text, and the null is sent as 0,
            // so typing "abc" launches with member id 0.
            val memberId = findViewById<EditText>(ResourceIds.id.sessionMemberIdEditText).text.toString().toLongOrNull()

            val intent = Intent(context, OnlineSessionCompanionActivity::class.java)
            var bundle: Bundle = Bundle()
            bundle.putString(OnlineSessionCompanionActivity.directJoinSessionUidKey, "599b2c43-fdd2-467f-be13-93d020911aee")
            bundle.putString(OnlineSessionCompanionActivity.directJoinAccessKeyKey, "ACCESS_KEY_PLACEHOLDER")
            bundle.putLong(OnlineSessionCompanionActivity.directJoinSessionMemberIdKey, memberId?:0L)
            bundle.putString(OnlineSessionCompanionActivity.debugVtopBaseUrlOverrideKey, vtopBaseUrlOverride)
            intent.putExtras(bundle)
            // Set before the launch so the companion screen's requests use the override;
            // onActivityResult puts the stored value back.
            api.setBaseUrl(vtopBaseUrlOverride)
            startActivityForResult(intent, requestCode)
        }
        findViewById<Button>(ResourceIds.id.llpLaunchButton).setOnClickListener{
            val context = this@DebugLaunchPadActivity
            val vtopBaseUrlOverride = findViewById<EditText>(ResourceIds.id.vtopBaseUrlOverrideEditText).text.toString()
            val sessionUid = findViewById<EditText>(ResourceIds.id.sessionUidEditText).text.toString()
            val accessKey = findViewById<EditText>(ResourceIds.id.accessKeyEditText).text.toString()
            val memberId = findViewById<EditText>(ResourceIds.id.sessionMemberIdEditText).text.toString().toLongOrNull()
            val intent = Intent(context, LlpOnlineSessionActivity::class.java)
            val checkBox = findViewById<CheckBox>(ResourceIds.id.isCompanionCheckbox)

            // The session uid, access key and isCompanion checkbox are read at click time, and the
            // raw override text goes in as homeBaseUrl.
            intent.putExtras(LlpOnlineSessionActivity.createArguments(
                sessionUid = sessionUid,
                accessKey = accessKey,
                memberId = memberId ?: 0L,
                joinUrl = null,
                isCompanion = checkBox.isChecked,
                showDeveloperShortcuts = false,
                homeBaseUrl = vtopBaseUrlOverride))


            startActivity(intent)
        }
        findViewById<Button>(ResourceIds.id.debugKotlinLaunchButton).setOnClickListener{
            startActivity(Intent(this, DebugKotlinActivity::class.java))
        }
    }

    override fun onStart()
    {
        super.onStart()

        // Refreshed in onStart so the box shows the stored preference each time the screen becomes
        // visible.
        findViewById<CheckBox>(ResourceIds.id.makeLaunchPadInitialViewCheckbox).apply {
            isChecked = sharedPreferencesHelper.launchPadInitialView
        }

        // The listener is attached after isChecked is set, so loading the stored value does not
        // write it back.
        findViewById<CheckBox>(ResourceIds.id.makeLaunchPadInitialViewCheckbox).setOnCheckedChangeListener { _, checked ->
            sharedPreferencesHelper.launchPadInitialView = checked }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the companion launch uses this request code, and only that launch changed the base
        // URL.
        if(requestCode == DebugLaunchPadActivity.requestCode)
        {
            api.setBaseUrl(sharedPreferencesHelper.getVtopBaseUrlOverride())
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
