/*
 * Runs a paged onboarding tutorial in which each page sets its text, top margin and either a
 * looping Lottie animation or a static image. The dot TabLayout holds the current page. Swipes
 * seen by the GestureDetector record a pending direction, set the ViewFlipper animations and
 * select the neighbouring tab, and the tab listener then calls showPage, which uses up that
 * direction to flip. On the last page the dots give way to an end button that either finishes or,
 * when the intent extra asks for it, requests an active session. The answer comes back through
 * main-thread event handlers filtered by requester.
 */
package com.obvono.tutoringtools.activity

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.tabs.TabLayout
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AnalyticsEvent
import unnamed.CallRequester
import unnamed.DialogUtils
import unnamed.FeedbackEvents
import unnamed.StringUtils
import unnamed.SwipeGestureListener

class WhatsCompanionActivity : VTActivity(), CallRequester, SwipeGestureListener.Listener
{
	companion object
	{
		@JvmField
		var SHOULD_PROVIDE_JOIN_SESSION_CTA_KEY = "should_provide_join_session_cta"
	}

	// When imageRes is non-null, the static image replaces the animation. No entry in pages passes
	// one, so every page plays its animation. A negative topMarginDp pulls the animation container
	// upward.
	class PageItem(val textRes: Int, val animationRes: Int, val topMarginDp: Int, val imageRes: Int? = null)
	enum class SwipeDirection
	{
		NO_SWIPE,
		LEFT,
		RIGHT
	}

	// The order here is the tab order: onCreate adds exactly one tab per entry, so tab position n
	// shows pages[n].
	val pages = listOf(
		PageItem(R.string.whats_companion_1, R.raw.companion_onboarding_1_delete, -10),
		PageItem(R.string.whats_companion_2, R.raw.companion_onboarding_1_draw, -10),
		PageItem(R.string.whats_companion_3, R.raw.companion_onboarding_1_erase, -10),
		PageItem(R.string.whats_companion_4, R.raw.companion_onboarding_1_highlight, -120),
		PageItem(R.string.whats_companion_5, R.raw.companion_onboarding_1_tabs, -10),
		PageItem(R.string.whats_companion_6, R.raw.companion_onboarding_1_zoom, -70),
	)

	@Inject
	lateinit var principalService: FeedbackEvents

	lateinit var swipeGestureDetector: GestureDetector
	// Set by the swipe handlers just before they select a tab, so onTabSelected knows which flip
	// to run. A null value means the selection did not come from a swipe, and the page is shown
	// without flipping.
	var pendingSwipe: SwipeDirection? = null
	var shouldProvideJoinSessionCta = false
		private set

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_whats_companion)
		TutoringToolsApplication.component().inject(this)

		// Missing extras or a missing key both fall back to false.
		shouldProvideJoinSessionCta = intent?.extras?.getBoolean(SHOULD_PROVIDE_JOIN_SESSION_CTA_KEY, false) ?: false

		callRequestManager.register(this)
		swipeGestureDetector = GestureDetector(this, SwipeGestureListener(this))

		// TabLayout selects the first tab it is given, and the listener is not attached yet, so
		// that selection calls nothing.
		for (i in 0 until pages.size)
		{
			findViewById<TabLayout>(R.id.tabDots).addTab(findViewById<TabLayout>(R.id.tabDots).newTab())
		}

		findViewById<Button>(R.id.endTutorialButton).text = if (shouldProvideJoinSessionCta) getString(R.string.join_session) else getString(R.string.exit)
		findViewById<Button>(R.id.endTutorialButton).setOnClickListener(
			object : View.OnClickListener
			{
				override fun onClick(v: View?)
				{
					if (shouldProvideJoinSessionCta)
					{
						requestPrincipalRefresh()
					}
					else
					{
						finish()
					}
				}
			}
		)

		findViewById<TabLayout>(R.id.tabDots).addOnTabSelectedListener(
			object : TabLayout.OnTabSelectedListener
			{
				override fun onTabReselected(tab: TabLayout.Tab?)
				{
				}

				override fun onTabSelected(tab: TabLayout.Tab?)
				{
					// A null tab maps to -1, which the range check below rejects.
					val index = tab?.position ?: -1
					if (index >= 0 && index < pages.size)
					{
						showPage(index, pendingSwipe ?: SwipeDirection.NO_SWIPE)
						// Cleared after use so that a later tap on a dot does not replay an old
						// swipe direction.
						pendingSwipe = null
					}
				}

				override fun onTabUnselected(tab: TabLayout.Tab?)
				{
				}
			}
		)

		// The first page must be shown directly, because tab 0 was selected before the listener
		// existed and will not fire onTabSelected.
		showPage(0, SwipeDirection.NO_SWIPE)
	}

	override fun onDestroy()
	{
		super.onDestroy()
		callRequestManager.unregister(this)
	}

	private fun requestPrincipalRefresh()
	{
		showMessage(R.string.loading)
		principalService.requestActiveSession(this)
	}

	override fun onWindowFocusChanged(hasFocus: Boolean)
	{
		super.onWindowFocusChanged(hasFocus)
		// The flags are applied again on each focus gain, because bars shown while focus was away,
		// for example behind a dialog, stay visible otherwise.
		if (hasFocus)
		{
			hideSystemBars()
		}
	}

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean
	{
		// The swipe detector sees every touch first. When it reports the event as handled, the
		// child views never receive it.
		return if (swipeGestureDetector.onTouchEvent(ev)) true else super.dispatchTouchEvent(ev)
	}

	override fun onTouchEvent(ev: MotionEvent?): Boolean
	{
		return swipeGestureDetector.onTouchEvent(ev)
	}

	private fun hideSystemBars()
	{
		val decorView = window.decorView
		// Immersive flags hide both bars and lay the content out beneath them, so page views do
		// not shift when the bars appear or disappear.
		val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			or View.SYSTEM_UI_FLAG_FULLSCREEN
			or View.SYSTEM_UI_FLAG_IMMERSIVE)
		decorView.systemUiVisibility = uiOptions
	}

	// Only views whose layoutParams carry margins are changed; others are left as they are. The dp
	// value is converted to pixels for the current density.
	fun setTopMarginDp(v: View, value: Int)
	{
		if (v.layoutParams is ViewGroup.MarginLayoutParams)
		{
			val params = v.layoutParams as ViewGroup.MarginLayoutParams
			params.topMargin = DialogUtils.dpToPx(this, value.toFloat()).toInt()
			v.requestLayout()
		}
	}

	private fun showPage(index: Int, swipe: SwipeDirection)
	{
		val page = pages[index]
		setTopMarginDp(findViewById<FrameLayout>(R.id.animationContainer), page.topMarginDp)
		findViewById<TextView>(R.id.pageText).setText(page.textRes)

		page.imageRes?.let { imageRes ->
			findViewById<ImageView>(R.id.pageStaticImageView).visibility = View.VISIBLE
			findViewById<ImageView>(R.id.pageStaticImageView).setImageResource(imageRes)
			findViewById<LottieAnimationView>(R.id.pageAnimationView).visibility = View.GONE
		} ?: run {
			findViewById<ImageView>(R.id.pageStaticImageView).visibility = View.GONE
			findViewById<LottieAnimationView>(R.id.pageAnimationView).visibility = View.VISIBLE
			findViewById<LottieAnimationView>(R.id.pageAnimationView).setAnimation(page.animationRes)
			findViewById<LottieAnimationView>(R.id.pageAnimationView).repeatCount = LottieDrawable.INFINITE
			findViewById<LottieAnimationView>(R.id.pageAnimationView).playAnimation()
		}

		val tabLayout = findViewById<TabLayout>(R.id.tabDots)
		// With six pages the tab count is 6, so only index 5 shows the end button and hides the
		// dots. Earlier pages do the reverse.
		if (index >= tabLayout.tabCount - 1)
		{
			findViewById<Button>(R.id.endTutorialButton).visibility = View.VISIBLE
			findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
		}
		else
		{
			findViewById<Button>(R.id.endTutorialButton).visibility = View.GONE
			findViewById<TabLayout>(R.id.tabDots).visibility = View.VISIBLE
		}

		// A left swipe moves forward (showNext) and a right swipe moves back, using the in and out
		// animations the swipe handler has just set.
		when (swipe)
		{
			SwipeDirection.LEFT -> findViewById<ViewFlipper>(R.id.viewFlipper).showNext()
			SwipeDirection.RIGHT -> findViewById<ViewFlipper>(R.id.viewFlipper).showPrevious()
			else -> Unit
		}
	}

	override fun onSwipeRight(e1: MotionEvent?, e2: MotionEvent?)
	{
		pendingSwipe = SwipeDirection.RIGHT

		// The animations are set before select() is called, because select() reaches showPage
		// synchronously and the flip runs there.
		findViewById<ViewFlipper>(R.id.viewFlipper).inAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_transition_enter_left)
		findViewById<ViewFlipper>(R.id.viewFlipper).outAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_transition_leave_right)

		// On the first page nothing is selected, so no page change happens.
		if (findViewById<TabLayout>(R.id.tabDots).selectedTabPosition > 0)
		{
			findViewById<TabLayout>(R.id.tabDots).getTabAt(findViewById<TabLayout>(R.id.tabDots).selectedTabPosition - 1)?.select()
		}
	}

	override fun onSwipeLeft(e1: MotionEvent?, e2: MotionEvent?)
	{
		pendingSwipe = SwipeDirection.LEFT

		findViewById<ViewFlipper>(R.id.viewFlipper).inAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_transition_enter_right)
		findViewById<ViewFlipper>(R.id.viewFlipper).outAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_transition_leave_left)

		// On the last page nothing is selected, so the tutorial does not wrap around.
		if (findViewById<TabLayout>(R.id.tabDots).selectedTabPosition < findViewById<TabLayout>(R.id.tabDots).tabCount - 1)
		{
			findViewById<TabLayout>(R.id.tabDots).getTabAt(findViewById<TabLayout>(R.id.tabDots).selectedTabPosition + 1)?.select()
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(errorEvent: FeedbackEvents.ErrorEvent)
	{
		// isFor limits handling to events answering this requester, so other screens' requests are
		// ignored.
		if (errorEvent.isFor(this))
		{
			// Every error for this requester dismisses progress and shows the unable to join alert.
			dismissProgress()
			DialogUtils.showAlert(this, getString(R.string.error_unable_to_join), getString(R.string.oops))
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: FeedbackEvents.SessionEvent)
	{
		if (event.isFor(this))
		{
			dismissProgress()
			val activeSession = event.session
			// A session counts only when it exists and its id is non-empty. Otherwise the failure
			// branch runs.
			if (activeSession != null && !StringUtils.isEmpty(activeSession.sessionId()))
			{
				// We have a session, so open the CompanionLaunchActivity
				analytics.track(
					AnalyticsEvent.Builder()
						.screen(analyticsScreen)
						.action(AnalyticsEvent.Action.Selected)
						.activate(AnalyticsEvent.Activate.CompanionSession)
						.build()
				)
				val intent = Intent(this, CompanionLaunchActivity::class.java)
				startActivity(intent)

				finish()
			}
			else
			{
				analytics.track(
					AnalyticsEvent.Builder()
						.screen(analyticsScreen)
						.action(AnalyticsEvent.Action.Failed)
						.activate(AnalyticsEvent.Activate.CompanionSession)
						.build()
				)

				// The dialog takes two actions. The first only closes this screen. The second
				// opens the online session launch screen with the demo appointment id and the demo
				// flags, then closes this screen.
				DrawerActivity.showChoiceDialog(
					this,
					null,
					Runnable {
						finish()
					},
					Runnable {
						val intent = Intent(this, OnlineSessionLaunchActivity::class.java)
						val bundle = Bundle()
						bundle.putString("tutoringAppointmentId", "demo")
						bundle.putBoolean("shouldDemoLlp", true)
						bundle.putBoolean("shouldDemoLlpCompanion", true)
						intent.putExtras(bundle)
						this.startActivity(intent)
						finish()
					}
				)
			}
		}
	}
}
