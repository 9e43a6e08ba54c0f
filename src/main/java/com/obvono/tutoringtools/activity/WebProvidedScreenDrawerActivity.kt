/*
 * Drawer variant of the web screen host. It reads the title, drawer target and analytics screen
 * from the extras, sets up the drawer and toolbar, and puts a WebProvidedScreenFragment built from
 * the same extras in the container. While alive it listens on the event bus for ActivityTag events
 * and reloads the fragment when one is addressed to it. Back presses follow the fragment's
 * history, then its dialog, then the default.
 */
package com.obvono.tutoringtools.activity

import android.os.Bundle
import butterknife.ButterKnife
import com.obvono.tutoringtools.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsEvent
import unnamed.CallRequester
import unnamed.WebProvidedScreenFragment

class WebProvidedScreenDrawerActivity : DrawerActivity(), CallRequester {

    private lateinit var webProvidedScreenFragment: WebProvidedScreenFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer_web_provided_screen)
        ButterKnife.bind(this)
        eventBus.register(this)

        val args = intent?.extras
        val title = args?.getString("webScreenTitle", getString(R.string.web_frame_activity_default_title))
        // A missing key gives a null drawer target, which is passed to setupDrawer as is.
        val drawerDisplay = args?.getSerializable("webScreenDrawerDisplay") as NavigationTarget?
        val trackingScreen = args?.getSerializable("webScreenAnalyticsScreen") as AnalyticsEvent.Screen?
        trackingScreen?.let { trackScreen(it) }

        setupDrawer(drawerDisplay)
        setupToolbar()
        setActionBarTitle(title)

        webProvidedScreenFragment = WebProvidedScreenFragment()
        webProvidedScreenFragment.arguments = args
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, webProvidedScreenFragment)
                .commit()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a closing
        // activity.
        eventBus.unregister(this@WebProvidedScreenDrawerActivity)
        super.onDestroy()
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

    /**
     * MAIN mode delivers on the UI thread whatever thread posted the event, so reload can touch
     * the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityTag) {
        if (event.isFor(this)) {
            webProvidedScreenFragment.reload()
        }
    }
}
