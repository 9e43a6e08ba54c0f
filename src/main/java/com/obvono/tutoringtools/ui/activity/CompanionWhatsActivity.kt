/*
 * Shows a six-page swipeable companion tutorial, then either closes or, when the launching intent
 * asks for it, requests the user's active session and moves into the companion flow. The tab dots
 * hold the page state: the selected tab position is the current page index, and every page change
 * goes through tab selection into showPage. A swipe sets pendingSwipeDirection and the flipper
 * animations, then selects a neighbouring tab; the tab listener passes that direction to showPage
 * and clears it. The session request is answered asynchronously on the event bus, which is
 * registered in onCreate and unregistered in onDestroy, and only events targeted at this activity
 * are handled.
 */
package com.obvono.tutoringtools.ui.activity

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
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.ActiveSessionResponse
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogUtils
import javax.inject.Inject
import unnamed.hideSystemUi
import unnamed.PrincipalService
import unnamed.StringUtils
import unnamed.SwipeGestureListener

class CompanionWhatsActivity : VTActivity(), SwipeGestureListener.SwipeListener {

    /**
     * topMargin is in dp and is applied to the animation container; a non-null static drawable
     * replaces the Lottie animation, though no entry in pageInfos sets one.
     */
    class PageInfo internal constructor(val titleStringResourceId: Int, val tutorialAnimationResourceId: Int, val topMargin: Int, val tutorialStaticImageOverrideDrawableResource: Int? = null)

    /**
     * Set by the swipe handlers just before they select a tab, then consumed and cleared in
     * onTabSelected; null means the selection did not come from a swipe, so the page changes
     * without flipping.
     */
    var pendingSwipeDirection: SwipeDirection? = null

    @Inject
    lateinit var principalService: PrincipalService

    lateinit var swipeGestureDetector: GestureDetector

    /**
     * Read once from the launching intent; it picks both the end button's label and what its click
     * does.
     */
    var shouldProvideJoinSessionCta = false
        private set

    /**
     * One tab is added per entry, so the list order is the page order and its size is the tab
     * count; negative margins pull the animation up.
     */
    val pageInfos =
        listOf(
            PageInfo(R.string.title_companion_tutorial_page1, R.raw.companion_tut1, -10),
            PageInfo(R.string.title_companion_tutorial_page2, R.raw.companion_tut2, -10),
            PageInfo(R.string.title_companion_tutorial_page3, R.raw.companion_tut3, -10),
            PageInfo(R.string.title_companion_tutorial_page4, R.raw.companion_tut4, -120),
            PageInfo(R.string.title_companion_tutorial_page5, R.raw.companion_tut5, -10),
            PageInfo(R.string.title_companion_tutorial_page6, R.raw.companion_tut6, -70))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_companion)

        // Must run before principalService is used in launchCompanionSession.
        TutoringToolsApplication.component.inject(this)

        // A missing intent or extra falls back to false, giving the plain close button.
        shouldProvideJoinSessionCta = intent?.extras?.getBoolean(PARAM_SHOULD_PROVIDE_JOIN_SESSION_CTA, false) ?: false

        eventBus.register(this)

        // Both dispatchTouchEvent and onTouchEvent read this lateinit field, so it has to be
        // assigned before any touch arrives.
        swipeGestureDetector = GestureDetector(this, SwipeGestureListener(this))
        // One tab dot per tutorial page
        for (info in pageInfos) {
            this.findViewById<TabLayout>(R.id.tabDots).addTab(this.findViewById<TabLayout>(R.id.tabDots).newTab())
        }
        this.findViewById<Button>(R.id.endTutorialButton).text = getString(if (shouldProvideJoinSessionCta) R.string.button_join_session else R.string.button_close)
        this.findViewById<Button>(R.id.endTutorialButton).setOnClickListener { view ->
            handleEndTutorialClick(view)
        }

        this.findViewById<TabLayout>(R.id.tabDots).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to -1, which the range check rejects; the pending direction is
                // then left unchanged.
                val selectedIndex = tab?.position ?: -1
                if (selectedIndex in 0 until pageInfos.size) {
                    // Example: on page 2 a left swipe stores LEFT and selects tab 3, so this runs
                    // showPage(3, LEFT) and the flipper advances.
                    showPage(selectedIndex, pendingSwipeDirection ?: SwipeDirection.NO_SWIPE)
                    pendingSwipeDirection = null
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        // TabLayout selects the first tab as it is added, before this listener was attached, so
        // page 0 has to be shown here explicitly.
        showPage(0, SwipeDirection.NO_SWIPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * The button is only visible on the last page, so this runs only after the tutorial has been
     * paged through.
     */
    private fun handleEndTutorialClick(view: View) {
        if (shouldProvideJoinSessionCta) {
            launchCompanionSession()
        } else {
            finish()
        }
    }

    fun launchCompanionSession() {
        // The dialog stays up until an ActiveSessionEvent or ErrorEvent targeted at this activity
        // dismisses it.
        showProgressDialog(R.string.progress_launching_companion)
        principalService.requestActiveSession(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PrincipalService.ActiveSessionEvent) {
        // The request was made with this activity as requester, so events for other requesters are
        // ignored.
        if (event.isTargetedAt(this)) {
            dismissProgressDialog()

            val activeSessionResponse: ActiveSessionResponse? = event.activeSessionResponse

            // Success needs both a response and a non-empty session uid; anything else logs a
            // Failed event and shows the no-active-session dialog, passing finishActivity and
            // launchDemoSession as its two callbacks.
            if (activeSessionResponse != null && !StringUtils.isEmpty(activeSessionResponse.sessionUid)) {
                var analyticsEvent: AnalyticsEvent
                analyticsEvent = AnalyticsEvent.AnalyticsEventBuilder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .flow(AnalyticsEvent.AnalyticsFlow.CompanionSession)
                    .build()
                analyticsService.sendEvent(analyticsEvent)
                // Launch the CompanionLaunchActivity to start a companion session.
                startActivity(Intent(this, CompanionLaunchActivity::class.java))
                // Finishing removes the tutorial from the back stack once the companion launch
                // starts.
                finish()
            } else {
                var analyticsEvent: AnalyticsEvent
                analyticsEvent = AnalyticsEvent.AnalyticsEventBuilder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Failed)
                    .flow(AnalyticsEvent.AnalyticsFlow.CompanionSession)
                    .build()
                analyticsService.sendEvent(analyticsEvent)
                DrawerActivity.showNoActiveSessionDialog(this, null, { this.finishActivity() }, { this.launchDemoSession() })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(errorEvent: PrincipalService.ErrorEvent) {
        if (errorEvent.isTargetedAt(this)) {
            // Every error for this requester dismisses the progress dialog and shows the join failure.
            dismissProgressDialog()
            DialogUtils.showAlertDialog(this, getString(R.string.dialog_join_session_title), getString(R.string.message_error_joining_companion_session))
        }
    }

    private fun finishActivity() {
        this.finish()
    }

    /**
     * Starts the online session screen in demo mode; the extra keys are literal strings here, not
     * shared constants.
     */
    private fun launchDemoSession() {
        val intent = Intent(this, OnlineSessionLaunchActivity::class.java)
        val extras = Bundle()
        extras.putString("tutoringAppointmentId", "demo")
        extras.putBoolean("shouldDemoLlp", true)
        extras.putBoolean("shouldDemoLlpCompanion", true)
        intent.putExtras(extras)
        this.startActivity(intent)
        this.finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Runs again each time focus returns, for example after one of the dialogs closes.
            this.window.decorView.hideSystemUi()
        }
    }

    /**
     * pageIndex must lie in 0 until pageInfos.size or the list lookup throws; onCreate passes 0
     * and the tab listener range-checks its index.
     */
    fun showPage(pageIndex: Int, direction: SwipeDirection) {
        val pageInfo = pageInfos[pageIndex]
        val animationContainer = this.findViewById<FrameLayout>(R.id.animationContainer)
        applyTopMargin(animationContainer, pageInfo.topMargin)
        this.findViewById<TextView>(R.id.pageText).setText(pageInfo.titleStringResourceId)

        if (pageInfo.tutorialStaticImageOverrideDrawableResource == null) {
            this.findViewById<ImageView>(R.id.pageStaticImageView).visibility = View.GONE
            this.findViewById<LottieAnimationView>(R.id.pageAnimationView).visibility = View.VISIBLE
            this.findViewById<LottieAnimationView>(R.id.pageAnimationView).setAnimation(pageInfo.tutorialAnimationResourceId)
            // The page animation loops until another page replaces it.
            this.findViewById<LottieAnimationView>(R.id.pageAnimationView).repeatCount = LottieDrawable.INFINITE
            this.findViewById<LottieAnimationView>(R.id.pageAnimationView).playAnimation()
        } else {
            this.findViewById<ImageView>(R.id.pageStaticImageView).visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.pageStaticImageView).setImageResource(pageInfo.tutorialStaticImageOverrideDrawableResource)
            this.findViewById<LottieAnimationView>(R.id.pageAnimationView).visibility = View.GONE
        }

        // With six tabs the last index is 5, so only page 5 hides the dots and shows the end
        // button; swipes still work there because they read selectedTabPosition, and a right swipe
        // back to page 4 brings the dots back.
        if (pageIndex >= this.findViewById<TabLayout>(R.id.tabDots).tabCount - 1) {
            this.findViewById<Button>(R.id.endTutorialButton).visibility = View.VISIBLE
            this.findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
        } else {
            this.findViewById<Button>(R.id.endTutorialButton).visibility = View.GONE
            this.findViewById<TabLayout>(R.id.tabDots).visibility = View.VISIBLE
        }

        // Only a swipe flips the flipper; NO_SWIPE keeps the current child and just updates its
        // content.
        when (direction) {
            SwipeDirection.LEFT -> this.findViewById<ViewFlipper>(R.id.viewFlipper).showNext()
            SwipeDirection.RIGHT -> this.findViewById<ViewFlipper>(R.id.viewFlipper).showPrevious()
            else -> {}
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The detector sees every touch first; when it reports the event as handled, child views
        // such as the end button don't receive it.
        return if (swipeGestureDetector.onTouchEvent(event)) {
            true
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return swipeGestureDetector.onTouchEvent(event)
    }

    override fun onSwipeRight(firstEvent: MotionEvent?, secondEvent: MotionEvent?) {
        pendingSwipeDirection = SwipeDirection.RIGHT
        // The animations are set before the tab is selected because selection calls showPage, and
        // with it showPrevious, straight away.
        this.findViewById<ViewFlipper>(R.id.viewFlipper).inAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_from_left)
        this.findViewById<ViewFlipper>(R.id.viewFlipper).outAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_to_right)
        // Already on the first page, no tab is selected and nothing moves.
        if (this.findViewById<TabLayout>(R.id.tabDots).selectedTabPosition > 0) {
            this.findViewById<TabLayout>(R.id.tabDots).getTabAt(this.findViewById<TabLayout>(R.id.tabDots).selectedTabPosition - 1)?.select()
        }
    }

    override fun onSwipeLeft(firstEvent: MotionEvent?, secondEvent: MotionEvent?) {
        pendingSwipeDirection = SwipeDirection.LEFT
        this.findViewById<ViewFlipper>(R.id.viewFlipper).inAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        this.findViewById<ViewFlipper>(R.id.viewFlipper).outAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_to_left)
        // Guards the last tab so that a left swipe never selects past it.
        if (this.findViewById<TabLayout>(R.id.tabDots).selectedTabPosition < this.findViewById<TabLayout>(R.id.tabDots).tabCount - 1) {
            this.findViewById<TabLayout>(R.id.tabDots).getTabAt(this.findViewById<TabLayout>(R.id.tabDots).selectedTabPosition + 1)?.select()
        }
    }

    /**
     * Views whose layout params don't support margins are left unchanged; otherwise the dp value
     * is converted with DialogUtils.dpToPx, truncated to whole pixels, and requestLayout makes the
     * new margin take effect.
     */
    fun applyTopMargin(v: View, topMargin: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = v.layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = DialogUtils.dpToPx(this, topMargin.toFloat()).toInt()
            v.requestLayout()
        }
    }

    enum class SwipeDirection {
        NO_SWIPE, LEFT, RIGHT;
    }

    companion object {
        /**
         * Boolean intent extra read in onCreate; true turns the end button into a join-session
         * action.
         */
        const val PARAM_SHOULD_PROVIDE_JOIN_SESSION_CTA = "should_provide_join_session_cta"
    }
}
