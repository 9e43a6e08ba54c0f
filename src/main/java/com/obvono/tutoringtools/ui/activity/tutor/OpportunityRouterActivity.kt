/*
 * Routes an incoming intent to the web drawer screen for opportunities and then closes itself. It
 * reuses the incoming extras bundle, or a new empty one, and sets the drawer destination, title
 * and analytics category on it. For the URL, a non-blank "webScreenUrl" extra wins; otherwise the
 * configured opportunities URL is used, and otherwise the RetrofitWrapper default. The chosen URL
 * goes through buildUrl and is stored as both the root and the current URL before the drawer
 * activity starts.
 */
package com.obvono.tutoringtools.ui.activity.tutor

import android.content.Intent
import android.os.Bundle
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.WebScreenConfig
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.activity.VTActivity
import com.obvono.tutoringtools.ui.activity.WebProvidedScreenDrawerActivity
import javax.inject.Inject
import unnamed.MainNavigator
import unnamed.RetrofitWrapper
import unnamed.StringUtils
import unnamed.WebScreenService

class OpportunityRouterActivity : VTActivity() {
    @Inject
    lateinit var webScreenService: WebScreenService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen before webScreenService is read below, because reading an
        // uninitialized lateinit property throws.
        TutoringToolsApplication.getComponent().inject(this)

        val rawExtras = intent?.extras
        // Falls back to RetrofitWrapper.tutoringOpportunitiesUrl when no "opportunities" config is available.
        val webScreenConfig: WebScreenConfig? = webScreenService.getWebScreenConfig("opportunities")
        val extras = (rawExtras ?: Bundle()).apply {
            putSerializable("webScreenDrawerDisplay", MainNavigator.DrawerDestination.Opportunity)
            putString("webScreenTitle", getString(R.string.title_opportunity))
            putSerializable("webScreenAnalyticsScreen", AnalyticsEvent.AnalyticsCategory.WebOpportunityList)
            val server = webScreenConfig?.url ?: RetrofitWrapper.tutoringOpportunitiesUrl
            // This is read before the puts below overwrite "webScreenUrl", so the caller's own
            // value is still visible here.
            val url = getString("webScreenUrl", null)

            // use URL (param) if present, otherwise default
            val mUrl = (if (StringUtils.isBlank(url)) server else url)
            putString("webScreenRootUrl", RetrofitWrapper.buildUrl(mUrl))
            putString("webScreenUrl", RetrofitWrapper.buildUrl(mUrl))
        }

        val i = Intent(this, WebProvidedScreenDrawerActivity::class.java)
        i.putExtras(extras)
        startActivity(i)

        finish() // nuke router UI
    }
}
