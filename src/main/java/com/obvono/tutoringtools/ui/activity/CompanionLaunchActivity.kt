/*
 * Shows a loading dialog while UserSessionService builds a session context, then waits for the
 * result on the event bus. On success it opens OnlineSessionCompanionActivity or
 * LlpOnlineSessionActivity according to the context's runtime type and finishes itself; on failure
 * it shows an error alert. Each handler first checks isFor, so events for other callers of build
 * are ignored.
 */
package com.obvono.tutoringtools.ui.activity

import android.content.Intent
import android.os.Bundle
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import unnamed.CompanionSessionContext
import unnamed.DialogUtils
import unnamed.LlpSessionContext
import unnamed.UserSessionService
import unnamed.UserSessionService.SessionReady
import unnamed.UserSessionService.SessionError

class CompanionLaunchActivity : VTActivity() {
    @Inject
    lateinit var contextBuildingService: UserSessionService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_session_launch)
        // Injection must happen before build() below, because contextBuildingService is lateinit
        // and reading it earlier throws.
        TutoringToolsApplication.component.inject(this)
        // Registration happens before build(), so an event posted during the build is not missed.
        eventBus.register(this)
        showProgressDialog(R.string.progress_loading)
        contextBuildingService.build(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it the bus keeps a reference to the
        // destroyed activity and can still deliver events to it.
        eventBus.unregister(this)
    }

    @Subscribe
    fun onEvent(event: SessionError) {
        // Events produced for another build request fail this check, so the progress dialog stays
        // up until this activity's own result arrives.
        if (event.isFor(this)) {
            hideProgressDialog()
            // The activity is not finished here, so it stays open behind the alert.
            DialogUtils.showAlertDialogWithOption(this@CompanionLaunchActivity,
                    "Error", event.message, true)
        }
    }

    @Subscribe
    fun onEvent(event: SessionReady) {
        if (event.isFor(this)) {
            hideProgressDialog()
            when (val sessionContext = event.getSessionContext()) {
                is CompanionSessionContext -> {
                    val intent = Intent(this@CompanionLaunchActivity, OnlineSessionCompanionActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(OnlineSessionCompanionActivity.PARAM_DIRECT_JOIN_SESSION_UID,
                        sessionContext.sessionUid)
                    bundle.putString(OnlineSessionCompanionActivity.PARAM_DIRECT_JOIN_ACCESS_KEY,
                        sessionContext.accessKey)
                    // A Bundle long cannot hold null, so a missing memberId is sent as 0.
                    bundle.putLong(OnlineSessionCompanionActivity.PARAM_DIRECT_JOIN_SESSION_MEMBER_ID,
                        sessionContext.memberId ?: 0)
                    intent.putExtras(bundle)
                    this@CompanionLaunchActivity.startActivity(intent)
                    // Finishing after startActivity means back from the session screen does not
                    // return to this loading screen.
                    finish()
                }
                is LlpSessionContext -> {
                    val intent = Intent(this@CompanionLaunchActivity, LlpOnlineSessionActivity::class.java)
                    // Unlike the companion branch, memberId is passed on unchanged and nullable,
                    // together with no appointment id and with demo mode off.
                    intent.putExtras(LlpOnlineSessionActivity.buildJoinArgs(
                        sessionContext.sessionUid,
                        sessionContext.accessKey,
                        sessionContext.memberId,
                        appointmentId = null,
                        isCompanion = sessionContext.isCompanionSession,
                        isDemo = false,
                        null
                    ))
                    this@CompanionLaunchActivity.startActivity(intent)
                    finish()
                }
                else -> {
                    // A context of any other type only shows an alert: nothing is started and the
                    // activity is not finished.
                    DialogUtils.showAlertDialogWithOption(this@CompanionLaunchActivity,
                            "Error", "Invalid context", true)
                }
            }
        }
    }
}
