/*
 * Debug screen that links a text view to an embedded WebViewerView. Tapping a link in the text
 * logs the URL, loads it into the viewer and shows it, and the viewer's hide callback hides it
 * again. Configuration changes are passed on to handleOrientation with the new orientation.
 */
package com.obvono.tutoringtools.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.llp.controls.WebViewerView
import unnamed.ActivityHelper
import unnamed.Logger
import unnamed.ResourceIds
import unnamed.ViewUtils

class DebugKotlinActivity : VTActivity() {


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_kotlin)
        TutoringToolsApplication.getComponent().inject(this)

        ActivityHelper(this)


        findViewById<WebViewerView>(ResourceIds.id.webViewerView).apply {
            setListener(object : WebViewerView.Listener {
                override fun onHide()
                {
                    // Inside apply, the bare findViewById resolves to the viewer itself, and a
                    // view whose id matches returns itself, so this hides that same viewer.
                    ViewUtils.hide(findViewById<WebViewerView>(ResourceIds.id.webViewerView))
                }

                override fun onDownloadRequested() {
                    Logger.log("TODO: handled downloaded files!")
                }
            })
        }

        findViewById<TextView>(ResourceIds.id.htmlTextView).apply {
            // A transparent highlight keeps a tapped link from showing the default highlight
            // background.
            setHighlightColor(Color.TRANSPARENT)
            text = "Here is a link: https://www.yahoo.com and here is another http://www.google.com"
        }
        findViewById<TextView>(ResourceIds.id.htmlTextView).apply {
            ViewUtils.setOnLinkClick(this) {
                url:String ->
                Logger.log("link clicked! url=$url")
                // The activity qualifier is needed because a bare findViewById here would search
                // only the text view's own subtree.
                this@DebugKotlinActivity.findViewById<WebViewerView>(ResourceIds.id.webViewerView).load(url)
                ViewUtils.show(this@DebugKotlinActivity.findViewById<WebViewerView>(ResourceIds.id.webViewerView))
            }
        }
    }

    private fun handleOrientation(orientation: Int)
    {
    }

}
