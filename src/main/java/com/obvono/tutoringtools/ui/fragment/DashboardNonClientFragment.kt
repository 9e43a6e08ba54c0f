/*
 * Shows a web view that loads the fixed VIDEO_URL with JavaScript enabled on a transparent
 * background, plus a button that asks the host activity to place a call. onCreateView inflates the
 * layout, binds the views with ButterKnife, runs injection and then sets up the web view; binding
 * has to come first because webView is lateinit. onDestroyView releases the binding made in
 * onCreateView.
 */
package com.obvono.tutoringtools.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.activity.VTActivity
import unnamed.BaseFragment

class DashboardNonClientFragment : BaseFragment() {

  companion object {
    const val VIDEO_URL = "https://player.vimeo.com/video/188171852?title=0&amp;byline=0&amp;portrait=0%22%20width=%220%22%20height=%220%22%20frameborder=%230%22"
  }

  private lateinit var unbinder: Unbinder
  @BindView(R.id.webView) lateinit var webView: WebView

  @SuppressLint("SetJavaScriptEnabled")
  fun setupWebView() {
    webView.setBackgroundColor(Color.TRANSPARENT)
    val settings = webView.settings
    settings.javaScriptEnabled = true
    // A plain WebViewClient makes link navigation load inside this WebView instead of handing the
    // URL to another app.
    webView.webViewClient = WebViewClient()
    webView.loadUrl(VIDEO_URL)
  }

  @OnClick(R.id.call_account)
  fun callAccountClicked() {
    // A detached fragment has no activity, so the click is ignored.
    val activity = activity ?: return
    // The call happens only when the host activity is a VTActivity. Otherwise the click does
    // nothing.
    val host = activity as? VTActivity
    host?.callTutoringPhone(AnalyticsEvent.AnalyticsCategory.Dashboard)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_dashboard_non_client, container, false)
    // Without this bind, setupWebView would touch an uninitialized lateinit webView and throw.
    unbinder = ButterKnife.bind(this, view)
    TutoringToolsApplication.component.inject(this)
    setupWebView()
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // unbinder is always set by onCreateView, which runs before this; unbinding drops the view
    // references once the view is gone.
    unbinder.unbind()
  }
}
