package com.obvono.tutoringtools.ui.activity

import android.os.Bundle
import android.view.Menu
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.tutoringtools.R
import unnamed.WebProvidedScreenFragment

/**
 * Bridge between activity-based navigation and the web provided screen fragment.
 */
class WebProvidedScreenActivity : VTActivity() {

    /**
     * Both flags come from extras and default to false when absent.
     */
    private var shouldShowCloseHomeIcon = false
    private var shouldShowNoMenuOptions = false

    lateinit var webProvidedScreenFragment: WebProvidedScreenFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_provided_screen)

        // show the back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // get parameters and get them, if we can
        val extras = intent?.extras
        val screenTitle = extras?.getString(
                "webScreenTitle",
                getString(R.string.title_unknown)
        )

        // Compared with true so a missing bundle counts as false.
        shouldShowCloseHomeIcon =
                extras?.getBoolean("webScreenShowCloseHomeIcon", false) == true

        // don't show menu options, if needed
        shouldShowNoMenuOptions = extras?.getBoolean("webScreenNoMenuOptions", false) == true

        val analyticsScreen =
                extras?.getSerializable("webScreenAnalyticsScreen") as AnalyticsEvent.AnalyticsCategory?
        analyticsScreen?.let {
            setAnalyticsScreen(it)
        }

        // apply the custom close icon, if needed
        applyCloseHomeIcon()

        setLastTitle(screenTitle)

        // create the fragment and add it to the activity
        webProvidedScreenFragment = WebProvidedScreenFragment()
        // The fragment gets the whole extras bundle, including the screen title and any other web
        // screen keys.
        webProvidedScreenFragment.arguments = extras

        supportFragmentManager.beginTransaction().replace(R.id.fragment, webProvidedScreenFragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown.
        return if (shouldShowNoMenuOptions) {
            false
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    /**
     * Sets the close icon as the home indicator, if requested.
     */
    fun applyCloseHomeIcon() {
        if (shouldShowCloseHomeIcon) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.common_ic_cancel_white_36dp)
        }
    }

    override fun onBackPressed() {
        // Back first walks the web view history, then reloads the root page once if the fragment
        // asks for it, and only then leaves the activity.
        if (webProvidedScreenFragment.canGoBackInWebView()) {
            webProvidedScreenFragment.goBack2()
        } else if (webProvidedScreenFragment.shouldReloadRootOnNextBack()){
            // The flag is cleared first so the next back press leaves instead of reloading again.
            webProvidedScreenFragment.clearReloadRootFlag()
            webProvidedScreenFragment.reloadRoot()
        } else {
            super.onBackPressed()
        }
    }
}
