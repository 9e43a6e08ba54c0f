/*
 * Sets up a debug screen where links in a text view open inside an embedded web viewer. onCreate
 * sets the layout, injects dependencies, and then configures the viewer listener and the linkified
 * text. Tapping a link loads it into the viewer and fades the viewer in. A close request from the
 * viewer fades it out and hides it. Configuration changes are passed to an orientation hook that
 * does nothing.
 */
package com.obvono.tutoringtools.ui.activity.debug

import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.llp.controls.WebViewerView
import com.obvono.tutoringtools.ui.activity.VTActivity
import unnamed.Logger2
import unnamed.fadeOutGone
import unnamed.linkifyText
import unnamed.fadeIn

class DebugKotlinActivity : VTActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the orientation field of the new configuration is passed on, as one of the
        // Configuration orientation constants.
        onOrientationChange(newConfig.orientation)
    }

    fun onOrientationChange(orientation: Int) {
        // intentionally empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_kotlin)
        TutoringToolsApplication.getComponent().inject(this)

        setupKotlinTest()
    }

    private fun setupKotlinTest() {
        findViewById<WebViewerView>(R.id.webViewerView).listener = object : WebViewerView.WebViewerListener {
            override fun onCloseRequested() {
                findViewById<WebViewerView>(R.id.webViewerView).fadeOutGone()
            }

            override fun onPermissionNeeded() {
                Logger2.log("TODO: handled downloaded files!")
            }

        }

        // A highlight color of zero is fully transparent ARGB, so tapping a link shows no
        // selection background behind it.
        findViewById<TextView>(R.id.htmlTextView).highlightColor = 0 // transparent
        findViewById<TextView>(R.id.htmlTextView).text = "Here is a link: https://www.yahoo.com and here is another http://www.google.com"
        findViewById<TextView>(R.id.htmlTextView).linkifyText({ url ->
            Logger2.log("link clicked! url=$url")
            findViewById<WebViewerView>(R.id.webViewerView).loadDocument(url)
            findViewById<WebViewerView>(R.id.webViewerView).fadeIn()
        })
    }

}
