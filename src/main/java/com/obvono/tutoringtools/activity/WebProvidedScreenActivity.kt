/*
 * Hosts a WebProvidedScreenFragment whose behaviour comes from intent extras. The activity reads
 * the title, the close-icon and no-menu flags and an optional analytics screen, then hands the
 * whole extras bundle to the fragment as its arguments. Back presses go first to the fragment's
 * own history, then to any open dialog, and only then close the activity.
 */
package com.obvono.tutoringtools.activity

import android.os.Bundle
import android.view.Menu
import com.obvono.tutoringtools.R
import unnamed.AnalyticsEvent
import unnamed.WebProvidedScreenFragment

class WebProvidedScreenActivity : VTActivity() {
    lateinit var webProvidedScreenFragment: WebProvidedScreenFragment
    private var showCloseHomeIcon:Boolean = false
    private var noMenuOptions:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_provided_screen)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val args = intent?.extras
        val title = args?.getString("webScreenTitle", getString(R.string.web_frame_activity_default_title))
        // The elvis fallback covers an intent with no extras at all.
        showCloseHomeIcon = args?.getBoolean("webScreenShowCloseHomeIcon", false) ?: false
        noMenuOptions = args?.getBoolean("webScreenNoMenuOptions", false) ?: false

        // The nullable cast lets a missing key skip tracking instead of throwing.
        val trackingScreen = args?.getSerializable("webScreenAnalyticsScreen") as AnalyticsEvent.Screen?
        trackingScreen?.let { trackScreen(it) }
        // Must follow the flag reads above, since it checks showCloseHomeIcon.
        setupHomeIcon()
        setActionBarTitle(title)

        webProvidedScreenFragment = WebProvidedScreenFragment()
        webProvidedScreenFragment.arguments = args
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, webProvidedScreenFragment)
                .commit()
    }

    private fun setupHomeIcon() {
        if (showCloseHomeIcon) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown.
        return if (noMenuOptions) {
            false
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onBackPressed() {
        if (webProvidedScreenFragment.canGoBack()) {
            webProvidedScreenFragment.goBack()
        } else if (webProvidedScreenFragment.hasOpenDialog()) {
            webProvidedScreenFragment.dismissDialog()
            webProvidedScreenFragment.notifyDismissed()
        } else {
            super.onBackPressed()
        }
    }
}
