/*
 * Starts the context building service for this activity and waits on the event bus for its answer.
 * An error event hides progress and shows a dialog. A ready event turns the built companion
 * context into a launch of either OnlineSessionCompanionActivity or LlpOnlineSessionActivity, and
 * then this activity finishes. The bus subscription lasts from onCreate to onDestroy, and both
 * handlers ignore events not addressed to this activity.
 */
package com.obvono.tutoringtools.activity

import android.content.Intent
import android.os.Bundle
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.llp.activity.LlpOnlineSessionActivity
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import unnamed.CallRequester
import unnamed.ContextBuildingService
import unnamed.DialogUtils
import unnamed.LlpCompanionContext
import unnamed.OnlineCompanionContext

class CompanionLaunchActivity:VTActivity(), CallRequester{

    @Inject
    lateinit var contextBuildingService: ContextBuildingService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_companion_launch)
        // Injection must run before contextBuildingService.start is called, because reading the
        // lateinit field earlier throws.
        TutoringToolsApplication.getComponent().inject(this)
        // Registering before the service starts lets any results it posts reach this activity's
        // handlers.
        bus.register(this)
        setActionBarTitleRes(R.string.companion_launcher_activity_title)

        contextBuildingService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        bus.unregister(this)
    }

    @Subscribe
    fun onEvent(event: ContextBuildingService.ErrorEvent) {
        // The bus is shared, so events meant for other requesters are skipped.
        if (event.isFor(this)) {
            hideProgress()
            DialogUtils.showDialog(this, "Error", event.message, true)
        }
    }

    @Subscribe
    fun onEvent(event: ContextBuildingService.ReadyEvent) {
        if (event.isFor(this)) {
            hideProgress()
            val context = event.companionContext
            when (context) {
                is OnlineCompanionContext -> {
                    val intent = Intent(this, OnlineSessionCompanionActivity::class.java)
                    var bundle: Bundle = Bundle()
                    bundle.putString(OnlineSessionCompanionActivity.directJoinSessionUidKey, context.sessionUid)
                    bundle.putString(OnlineSessionCompanionActivity.directJoinAccessKeyKey, context.accessKey)
                    // A missing member id is sent as 0.
                    bundle.putLong(OnlineSessionCompanionActivity.directJoinSessionMemberIdKey, context.memberId?:0)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    // Finishing removes this launcher from the back stack, so going back from the
                    // session does not return here.
                    finish()
                }
                is LlpCompanionContext -> {

                    val intent = Intent(this, LlpOnlineSessionActivity::class.java)
                    intent.putExtras(LlpOnlineSessionActivity.createArguments(
                            sessionUid = context.sessionUid,
                            accessKey = context.accessKey,
                            memberId = context.memberId,
                            joinUrl = null,
                            isCompanion = context.isCompanion,
                            showDeveloperShortcuts = false,
                            homeBaseUrl = null))


                    startActivity(intent)
                    finish()
                }
                else -> {
                    // Any other context type leaves the activity open behind the error dialog.
                    DialogUtils.showDialog(this, "Error", "Invalid context", true)
                }
            }
        }
    }

}
