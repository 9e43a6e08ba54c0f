/*
 * Shows WebProvidedScreenFragment inside the drawer layout and passes the intent extras to it as
 * its arguments. For the NSP analytics screen, the URL and title in those extras are first
 * replaced with nspRepository's values, so the fragment loads what the repository provides. A
 * DrawerEvent for this activity reloads the fragment from blank. Back first walks the web view's
 * history, then reloads the root once if the fragment asks for it, and only then leaves.
 */
package com.obvono.tutoringtools.ui.activity

import android.os.Bundle
import butterknife.ButterKnife
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MainNavigator
import unnamed.WebProvidedScreenFragment

/**
 * Bridge between drawer-based navigation and the web provided screen fragment.
 */
class WebProvidedScreenDrawerActivity : DrawerActivity() {

    private lateinit var webProvidedScreenFragment: WebProvidedScreenFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_drawer)

        // Injection must come before eventBus.register and the nspRepository use below.
        TutoringToolsApplication.component.inject(this)

        ButterKnife.bind(this)

        eventBus.register(this)

        // get parameters and set them, if we can
        val extras = intent?.extras

        var screenTitle = extras?.getString(
            "webScreenTitle",
            getString(R.string.title_unknown)
        )

        val drawerDisplay =
            extras?.getSerializable("webScreenDrawerDisplay") as MainNavigator.DrawerDestination?

        val analyticsScreen =
            extras?.getSerializable("webScreenAnalyticsScreen") as AnalyticsEvent.AnalyticsCategory?


        analyticsScreen?.let {
            // Only the NSP screen has its URL and title overridden; if extras is null the puts are
            // skipped but the title still comes from the repository.
            if (it == AnalyticsEvent.AnalyticsCategory.NSP) {
                extras?.putString(
                    "webScreenUrl",
                    nspRepository.url
                )
                extras?.putString(
                    "webScreenTitle",
                    nspRepository.title
                )

                screenTitle = nspRepository.title
            }
            setAnalyticsScreen(it)
        }

        // set up drawer
        setupDrawer(drawerDisplay)

        setupCustomActionBar()

        // set view title to title we received, if we can
        setLastTitle(screenTitle)

        // create the fragment and add it to the activity
        webProvidedScreenFragment = WebProvidedScreenFragment()
        // This runs after the NSP overrides, so the fragment receives the replaced URL and title.
        webProvidedScreenFragment.arguments = extras

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment, webProvidedScreenFragment).commit()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops drawer events from reaching a destroyed
        // activity.
        eventBus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DrawerActivity.DrawerEvent) {
        if (event.isForActivity(this)) {
            // Only a DrawerEvent meant for this activity reloads the fragment.
            webProvidedScreenFragment.reloadFromBlank()
        }
    }

    override fun onBackPressed() {
        if (webProvidedScreenFragment.canGoBackInWebView()) {
            webProvidedScreenFragment.goBack2()
        } else if (webProvidedScreenFragment.shouldReloadRootOnNextBack()){
            webProvidedScreenFragment.clearReloadRootFlag()
            webProvidedScreenFragment.reloadRoot()
        }
        else {
            super.onBackPressed()
        }
    }
}
