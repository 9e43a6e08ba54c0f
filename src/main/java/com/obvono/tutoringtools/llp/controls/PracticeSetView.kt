/*
 * Hosts a floating practice-problem panel with browse, edit and practice tabs, and keeps its three
 * child views in step with one shared list of working questions. Child-view callbacks go out
 * through WhiteboardService calls; on success the work is posted to the main looper, the shared
 * list is changed in place, and refreshEditTabTitle refreshes every child. The test-running state
 * comes from the run-test button or from PracticeSetUpdatedEvent and passes into
 * updateTestRunning, which pushes it to all children and, outside student view, switches tabs. The
 * owner sets practiceSetId, sets compact bounds before collapsing, and pairs registerEventBus with
 * unregisterEventBus.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.obvono.common.data.PracticeProblemSetInfo
import com.obvono.common.data.VtopProblemConcept
import com.obvono.common.data.VtopProblemQuestionAnswer
import com.obvono.common.data.VtopProblemSubject
import com.obvono.common.data.VtopQuestion
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiCallback
import androidx.core.content.ContextCompat
import unnamed.DragDetectionUtil
import org.greenrobot.eventbus.EventBus
import unnamed.BusSubscriber
import javax.inject.Inject
import unnamed.LegacyPeerDataService
import unnamed.Logger2
import unnamed.MenuItem2
import unnamed.LlpSessionService
import unnamed.QuestionClientAnswer
import unnamed.ThreeDotMenuAdapter
import com.obvono.tutoringtools.R.id.browseTabContainer
import com.obvono.tutoringtools.R.id.chatFab
import com.obvono.tutoringtools.R.id.editTabContainer
import com.obvono.tutoringtools.R.id.mainButton
import com.obvono.tutoringtools.R.id.practiceSetBrowseView
import com.obvono.tutoringtools.R.id.practiceSetEditView
import com.obvono.tutoringtools.R.id.practiceSetPracticeView
import com.obvono.tutoringtools.R.id.practiceTabContainer
import com.obvono.tutoringtools.R.id.progressBar
import com.obvono.tutoringtools.R.id.runTestButton
import com.obvono.tutoringtools.R.id.studentViewTitleTextView
import com.obvono.tutoringtools.R.id.tabLayout
import com.obvono.tutoringtools.R.id.threeDotButton
import com.obvono.tutoringtools.R.id.threeDotMenuContainer
import com.obvono.tutoringtools.R.id.threeDotMenuRecyclerView
import androidx.core.view.ViewCompat
import unnamed.WhiteboardService
import unnamed.PracticeSetQuestion
import unnamed.fadeOutGone
import unnamed.postOnMainLooper
import unnamed.tintIconButton
import unnamed.fadeIn

/**
 * Acts as both the click listener and the item provider for its own ThreeDotMenuAdapter, so the
 * menu reads its entries from items and reports clicks back to onMenuItemClick.
 */
class PracticeSetView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BusSubscriber, ThreeDotMenuAdapter.MenuItemClickListener, ThreeDotMenuAdapter.MenuItemsProvider {

  /**
   * Receives every outward notification; each call site uses a safe call, so a null listener
   * silently drops events.
   */
  var listener: Listener? = null
  /**
   * Screen-pixel rectangle used by applyCompactLayout. Until setCompactBounds is called all four
   * values are 0, which would give compact mode a zero-size view.
   */
  private var compactX = 0
  private var compactY = 0
  private var compactWidth = 0
  private var compactHeight = 0
  /**
   * Starts expanded. It is flipped only by the main button, so updateExpandedState can reapply the
   * current mode without changing it.
   */
  var isExpanded = true
    private set

  /**
   * The setter first tells the practice child view, then rebuilds the visible chrome, so any
   * change takes effect at once.
   */
  var isStudentView = false
    set(studentView) {
      field = studentView
      findViewById<PracticeSetPracticeView>(practiceSetPracticeView).setStudentView(studentView)
      applyStudentViewLayout()
    }

  /**
   * Written only through setTestRunning, so the children and the run-test button never disagree
   * with it.
   */
  private var isTestRunning = false

  /**
   * Filled by appComponent.inject in init; touching either field before that throws.
   */
  @Inject lateinit var whiteboardService: WhiteboardService
  @Inject lateinit var eventBus: EventBus
  /**
   * Forwarded to the browse view on every assignment. Null blocks both event handlers, and other
   * uses fall back to 0.
   */
  var practiceSetId: Long? = null
    set(value) {
      field = value
      findViewById<PracticeSetBrowseView>(practiceSetBrowseView).practiceSetId = value
    }

  /**
   * The same list object is handed to the browse, edit and practice views in init. Every change is
   * made in place and followed by refreshEditTabTitle so all three redraw.
   */
  val workingQuestions: MutableList<PracticeSetQuestion> = mutableListOf()

  /**
   * Currently the only menu entry; onMenuItemClick matches it by the tag string.
   */
  val items: List<MenuItem2> = listOf(
      MenuItem2(THREE_DOT_MENU_TAG_CLOSE_PRACTICE, "Close Practice", R.drawable.ic_icon_x, false)
  )

  val dragDetectionUtil: DragDetectionUtil

  init {
    // Inflates into this view with attachToRoot true, so every findViewById below resolves against
    // the inflated children.
    LayoutInflater.from(context).inflate(R.layout.control_llp_practice_set_view, this, true)
    // Must run before any listener below can call whiteboardService or eventBus.
    TutoringToolsApplication.appComponent.inject(this)
    clipChildren = false
    isClickable = true
    // Toggles the menu using the flag's current value; the tint and the menu card both follow from
    // setMenuShowingStateAndUpdateUi.
    findViewById<ImageButton>(threeDotButton).setOnClickListener { setMenuShowingStateAndUpdateUi(!isMenuShowing) }
    findViewById<RecyclerView>(threeDotMenuRecyclerView).layoutManager = LinearLayoutManager(context)
    findViewById<RecyclerView>(threeDotMenuRecyclerView).adapter = ThreeDotMenuAdapter(context, this, this)
    // Flips the mode first, then notifies the listener with the new value, so listeners see the
    // state that is already applied.
    findViewById<ImageButton>(mainButton).setOnClickListener {
      isExpanded = !isExpanded
      if (!isExpanded) {
        enterCompactMode()
      } else {
        enterExpandedMode()
      }
      listener?.onExpandedChanged(this, isExpanded)
    }
    // Each tab change swaps the visible container and then recomputes the run-test button, because
    // whether it shows depends on the selected tab.
    findViewById<TabLayout>(tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.position?.let { position ->
          if (position == browseTab) {
            showBrowseTabContainer()
            updateRunTestButton()
          } else if (position == editTab) {
            showEditTabContainer()
            updateRunTestButton()
          } else if (position == practiceTab) {
            showPracticeTabContainer()
            updateRunTestButton()
          }
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab?) {}

      override fun onTabUnselected(tab: TabLayout.Tab?) {}
  })
    dragDetectionUtil = DragDetectionUtil(this, object : DragDetectionUtil.Callback {

    })
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).listener = (object : PracticeSetBrowseView.Listener {
      override fun onLoadingStarted() {
        // The visibility checks skip redundant writes; both changes are posted to the main looper.
        postOnMainLooper { if (findViewById<ProgressBar>(progressBar).visibility != View.VISIBLE) findViewById<ProgressBar>(progressBar).visibility = View.VISIBLE }
      }

      override fun onLoadingFinished() {
        postOnMainLooper { if (findViewById<ProgressBar>(progressBar).visibility == View.VISIBLE) findViewById<ProgressBar>(progressBar).visibility = View.GONE }
      }

      override fun onQuestionCheckedChanged(question: PracticeSetQuestion, checked: Boolean) {
        listener?.onWorkingQuestionToggled(question, checked)
      }

      override fun onQuestionClicked(question: PracticeSetQuestion) {
        // Only after the whiteboard accepts the question is it marked working and given the
        // whiteboard's question id, which later removal and answer submission depend on.
        whiteboardService.loadQuestion(question.vtopProblemQuestion.vtopProblemQuestionId, object : ApiCallback<VtopQuestion> {
          override fun onSuccess(result: VtopQuestion) {
            postOnMainLooper {
              // The listener is told before the question is appended, so at onQuestionAdded time
              // the shared list does not yet contain it.
              question.isWorking = true
              question.vtopQuestionId = result.vtopQuestionId
              listener?.onQuestionAdded(question)
              workingQuestions.add(question)
              refreshEditTabTitle()
            }
          }

          override fun onError(code: Int, message: String) {
            Logger2.warn("error adding question to PT on current canvas. code:$code message:$message")
            listener?.onError2(LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToAddQuestion)
          }
        })
      }

      override fun onSubjectSelected(subject: VtopProblemSubject) {
        listener?.onSubjectSelected(subject)
      }

      override fun onConceptSelected(concept: VtopProblemConcept) {
        listener?.onConceptSelected(concept)
      }

      override fun onSubjectsLoadFailed() {
        listener?.onError2(LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToLoadSubjects)
      }

      override fun onConceptsLoadFailed() {
        listener?.onError2(LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToLoadConcepts)
      }

      override fun onQuestionsLoadFailed() {
        listener?.onError2(LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToLoadConceptQuestions)
      }
    })
    // Gives the browse view the shared list, not a copy made here.
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).workingQuestions = workingQuestions
    findViewById<PracticeSetEditView>(practiceSetEditView).listener = (object : PracticeSetEditView.QuestionEditListener {
      override fun onQuestionRemoved(question: PracticeSetQuestion) {
        // A question that never got a whiteboard id is sent as 0.
        whiteboardService.loadProblemResult(question.vtopQuestionId ?: 0, object : ApiCallback<Any> {
          override fun onSuccess(result: Any) {
            postOnMainLooper {
              // Local state is cleared only on success; on error the question stays in the list
              // and stays marked working.
              listener?.onQuestionRemoved(question)
              question.isWorking = false
              question.vtopQuestionId = null
              removeWorkingQuestion(question)
              refreshEditTabTitle()
              updateRunTestButton()
            }
          }

          override fun onError(code: Int, message: String) {
            Logger2.warn("error removing question from PT on current canvas. code:$code message:$message")
            listener?.onError2(LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToRemoveQuestion)
          }
        })
      }

      override fun onQuestionChecked(question: PracticeSetQuestion, checked: Boolean) {
        listener?.onWorkingQuestionToggled(question, checked)
      }

    })
    findViewById<PracticeSetPracticeView>(practiceSetPracticeView).listener = (object : PracticeSetPracticeView.AnswerListener {
      override fun onAnswerSubmitted(practiceQuestion: PracticeSetQuestion, answer: VtopProblemQuestionAnswer) {
        listener?.onPracticeAnswerSubmitted(practiceQuestion, answer)
        // Missing practice set or question ids become 0. The answer is submitted with no callback,
        // so failures are not reported here.
        val clientAnswer = QuestionClientAnswer(answer.vtopProblemQuestionAnswerId, practiceSetId ?: 0, practiceQuestion.vtopQuestionId
            ?: 0)
        whiteboardService.submitAnswer(clientAnswer)
      }

      override fun onAnswerSelected(answer: VtopProblemQuestionAnswer) {
      }
    })
    findViewById<Button>(runTestButton).setOnClickListener {
      // Captured before the call so the success and error paths both refer to the requested state,
      // not to one that may have changed meanwhile.
      val newIsTestRunningState = !isTestRunning
      whiteboardService.startPracticeTest(newIsTestRunningState, object : ApiCallback<PracticeProblemSetInfo> {
        override fun onSuccess(result: PracticeProblemSetInfo) {
          postOnMainLooper {
            // The listener learns of the toggle before the local state and tabs change.
            listener?.onTestRunningToggled(practiceSetId ?: 0, newIsTestRunningState)
            updateTestRunning(newIsTestRunningState)
          }
        }
        override fun onError(code: Int, message: String) {
          Logger2.warn("error toggling is testing state (to $newIsTestRunningState) for PT on current canvas. code:$code message:$message")
          // The error type depends on the direction of the request: starting a test or stopping
          // one.
          listener?.onError2(if (newIsTestRunningState)
            LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToStartTest
          else
            LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToStopTest
          )
        }
      })
    }
    findViewById<FloatingActionButton>(chatFab).setOnClickListener { listener?.onChatRequested() }
    // Edit and practice views receive the same shared list as the browse view.
    findViewById<PracticeSetEditView>(practiceSetEditView).setQuestions(workingQuestions)
    findViewById<PracticeSetPracticeView>(practiceSetPracticeView).setQuestions(workingQuestions)
    // Returning true consumes every touch that reaches this view, so touches do not pass through
    // to views behind the panel.
    setOnTouchListener { v, event -> Logger2.debug("practice set view touched"); true }
    // Sets the button's first state from the starting tab and the still-empty list.
    updateRunTestButton()
  }

  /**
   * The parameter shadows the property, hence the explicit this.
   */
  private fun setMenuShowingStateAndUpdateUi(isMenuShowing: Boolean) {
    this.isMenuShowing = isMenuShowing
    findViewById<ImageButton>(threeDotButton).tintIconButton(this.isMenuShowing, true)
    updateThreeDotMenu()
  }

  /**
   * Private writer for isTestRunning. It updates all three children and then the button;
   * updateTestRunning is the public path that also moves tabs.
   */
  private fun setTestRunning(isTestRunning: Boolean) {
    this.isTestRunning = isTestRunning
    findViewById<PracticeSetPracticeView>(practiceSetPracticeView).setTestRunning(isTestRunning)
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).isTestRunning = isTestRunning
    findViewById<PracticeSetEditView>(practiceSetEditView).setTestRunning(isTestRunning)
    updateRunTestButton()
  }
  /**
   * Fades out only when the card is visible, so repeated calls do not restart the animation.
   */
  fun hideThreeDotMenu() {
    if (findViewById<CardView>(threeDotMenuContainer).visibility == View.VISIBLE) findViewById<CardView>(threeDotMenuContainer).fadeOutGone()
  }
  /**
   * Shrinks to the compact rectangle, shows the practice icon as the expand affordance and hides
   * the chat button.
   */
  fun enterCompactMode() {
    applyCompactLayout()
    findViewById<ImageButton>(mainButton).setImageResource(R.drawable.ic_llp_icon_practice)
    findViewById<FloatingActionButton>(chatFab).visibility = View.GONE
  }
  /**
   * Fills the parent again, shows the back icon and restores the chat button.
   */
  fun enterExpandedMode() {
    applyFullLayout()
    findViewById<ImageButton>(mainButton).setImageResource(R.drawable.ic_icon_back)
    findViewById<FloatingActionButton>(chatFab).visibility = View.VISIBLE
  }
  /**
   * Restarts the browse view from its subject list.
   */
  fun resetBrowseView() {
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).fetchSubjects()
  }
  /**
   * Replaces the working list with the whiteboard's current questions. doneRunnable runs on the
   * main looper after either success or error, so callers always get their follow-up step.
   */
  fun loadWorkingQuestions(doneRunnable: Runnable? = null) {
    whiteboardService.loadPracticeQuestions(object : ApiCallback<List<VtopQuestion>> {
      override fun onSuccess(result: List<VtopQuestion>) {
        postOnMainLooper {
          setWorkingQuestions(result)
          doneRunnable?.run()
        }
      }

      override fun onError(code: Int, message: String) {
        Logger2.warn("error fetching PP questions. code:$code message:$message")
        // Reported from the callback thread, without going through postOnMainLooper.
        listener?.onError2(LlpSessionService.PracticeProblemsError.PracticeProblemsFailedToLoadQuestions)
        postOnMainLooper { doneRunnable?.run() }
      }
    })
  }
  /**
   * Reapplies the layout for the current isExpanded value without toggling it.
   */
  fun updateExpandedState() {
    if (!isExpanded)
      enterCompactMode()
    else
      enterExpandedMode()
  }
  fun setWorkingQuestions(workingQuestionList: List<VtopQuestion>) {
    workingQuestions.clear()
    // Every entry is rebuilt as a working question under the current practice set id, or 0 if none
    // is set. Earlier PracticeSetQuestion instances are dropped, but the list object itself is kept,
    // because the child views share it.
    workingQuestions.addAll(workingQuestionList.map {
      PracticeSetQuestion(practiceSetId ?: 0, it.vtopProblemQuestion, true, vtopQuestionId = it.vtopQuestionId)
    })
    refreshEditTabTitle()
  }
  /**
   * Filter builds a separate list first, so removing from workingQuestions while iterating does
   * not modify the list being walked. Every entry with the same problem question id is removed,
   * duplicates included.
   */
  fun removeWorkingQuestion(question: PracticeSetQuestion) {
    workingQuestions.filter {
      it.vtopProblemQuestion.vtopProblemQuestionId == question.vtopProblemQuestion.vtopProblemQuestionId
    }.forEach {
      workingQuestions.remove(it)
    }
  }
  /**
   * Delegates to the browse view's reloadQuestions.
   */
  fun startBrowseLoading() {
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).reloadQuestions()
  }
  /**
   * Delegates to the browse view's reloadConcepts.
   */
  fun stopBrowseLoading() {
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).reloadConcepts()
  }
  /**
   * Each show method fades in one container and fades out the other two, then reports the tab to
   * the listener.
   */
  fun showBrowseTabContainer() {
    findViewById<RelativeLayout>(practiceTabContainer).fadeOutGone()
    findViewById<RelativeLayout>(editTabContainer).fadeOutGone()
    findViewById<RelativeLayout>(browseTabContainer).fadeIn()
    listener?.onBrowseTabSelected(this)
  }
  fun showEditTabContainer() {
    findViewById<RelativeLayout>(practiceTabContainer).fadeOutGone()
    findViewById<RelativeLayout>(editTabContainer).fadeIn()
    findViewById<RelativeLayout>(browseTabContainer).fadeOutGone()
    listener?.onEditTabSelected(this)
  }
  fun showPracticeTabContainer() {
    findViewById<RelativeLayout>(practiceTabContainer).fadeIn()
    findViewById<RelativeLayout>(editTabContainer).fadeOutGone()
    findViewById<RelativeLayout>(browseTabContainer).fadeOutGone()
    listener?.onPracticeTabSelected(this)
  }
  /**
   * Mirrors hideThreeDotMenu: fades in only when not already visible.
   */
  fun showThreeDotMenu() {
    if (findViewById<CardView>(threeDotMenuContainer).visibility != View.VISIBLE) findViewById<CardView>(threeDotMenuContainer).fadeIn()
  }
  /**
   * Callers must pair this with unregisterEventBus; the two onEvent handlers below receive events
   * only while registered.
   */
  fun registerEventBus() {
    eventBus.register(this)
  }
  fun unregisterEventBus() {
    eventBus.unregister(this)
  }
  /**
   * Delivered on the main thread because of ThreadMode.MAIN.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: LegacyPeerDataService.PracticeSetUpdatedEvent) {
    Logger2.debug("OnPracticeSetClientUpdated... psid:$practiceSetId event.psid:${event.payload.practiceSetId}")
    // Events for other practice sets, or arriving before practiceSetId is set, are ignored.
    if (practiceSetId != null && event.payload.practiceSetId == practiceSetId) {
      // The running state is applied only after the question list has been replaced, and it is
      // applied even when that reload fails.
      loadWorkingQuestions(Runnable {
        updateTestRunning(event.payload.isRunning)
      })
    }
  }
  /**
   * Besides storing the state, this moves the instructor to the right tab: practice while a test
   * runs, edit when it stops. Student view skips the tab change.
   */
  fun updateTestRunning(running: Boolean) {
    setTestRunning(running)
    if (!isStudentView) {
      // Selecting the tab fires onTabSelected, which swaps the container and recomputes the
      // button.
      if (isTestRunning && findViewById<TabLayout>(tabLayout).selectedTabPosition != practiceTab) findViewById<TabLayout>(tabLayout).getTabAt(practiceTab)?.select()
      if (!isTestRunning && findViewById<TabLayout>(tabLayout).selectedTabPosition != editTab) findViewById<TabLayout>(tabLayout).getTabAt(editTab)?.select()
    }
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: LegacyPeerDataService.QuestionAnswerEvent) {
    if (practiceSetId != null && event.payload.practiceSetId() == practiceSetId) {
      // Peer answers are applied only while a test runs here; otherwise they are logged and
      // dropped.
      if (isTestRunning) {
        findViewById<PracticeSetPracticeView>(practiceSetPracticeView).applyPeerAnswer(event.payload)
      } else {
        Logger2.warn("peerData question answer event received, but test not running")
      }
    }
  }
  /**
   * Only stores the rectangle; it takes effect on the next applyCompactLayout.
   */
  fun setCompactBounds(compactX: Int, compactY: Int, compactWidth: Int, compactHeight: Int) {
    this.compactX = compactX
    this.compactY = compactY
    this.compactWidth = compactWidth
    this.compactHeight = compactHeight
  }
  /**
   * Margins are measured against the full display size from Resources.getSystem(), not the actual
   * parent size.
   */
  fun applyCompactLayout() {
    val parentWidth = Resources.getSystem().displayMetrics.widthPixels
    val parentHeight = Resources.getSystem().displayMetrics.heightPixels
    val lp = this.layoutParams as RelativeLayout.LayoutParams
    // Example: on a 1080×1920 display with x=40, y=100, width=200 and height=300, the right margin
    // is 1080−240=840 and the bottom margin is 1920−400=1520.
    val right = parentWidth - (compactWidth + compactX)
    val bottom = parentHeight - (compactHeight + compactY)
    lp.setMargins(compactX, compactY, right, bottom)
    lp.width = compactWidth
    lp.height = compactHeight
    this.layoutParams = lp
  }
  /**
   * Clears the compact margins and fills the parent. The compact bounds are kept for the next
   * collapse.
   */
  fun applyFullLayout() {
    val lp = this.layoutParams as RelativeLayout.LayoutParams
    lp.setMargins(0, 0, 0, 0)
    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT
    this.layoutParams = lp
  }
  /**
   * Besides the tab label, this refreshes all three child views, so it is the common step after
   * any change to the shared list.
   */
  fun refreshEditTabTitle() {
    // Example: three working questions give "Edit (3)", and an empty list gives plain "Edit".
    if (workingQuestions.size > 0)
      findViewById<TabLayout>(tabLayout).getTabAt(editTab)?.setText("Edit (${workingQuestions.size})")
    else
      findViewById<TabLayout>(tabLayout).getTabAt(editTab)?.setText("Edit")
    findViewById<PracticeSetEditView>(practiceSetEditView).refresh()
    findViewById<PracticeSetBrowseView>(practiceSetBrowseView).refreshQuestionAdapter()
    findViewById<PracticeSetPracticeView>(practiceSetPracticeView).refresh()
  }
  /**
   * Student view always hides the button. Otherwise the browse tab shows it only while a test
   * runs, and edit or practice show it whenever there is at least one working question.
   */
  fun updateRunTestButton() {
    if (isStudentView) {
      findViewById<Button>(runTestButton).visibility = View.GONE
    } else {
      val show: Boolean =
          if (findViewById<TabLayout>(tabLayout).selectedTabPosition == browseTab) {
            isTestRunning
          } else {
            // Example: on the edit tab with 0 questions the button hides, even while a test is
            // running.
            if ((findViewById<TabLayout>(tabLayout).selectedTabPosition == editTab || findViewById<TabLayout>(tabLayout).selectedTabPosition == practiceTab) && workingQuestions.size > 0) {
              true
            } else {
              false
            }
          }
      if (!show) {
        findViewById<Button>(runTestButton).fadeOutGone()
      } else {
        findViewById<Button>(runTestButton).fadeIn()
        // The running state picks the colour and the label: the active tint with the end text, or
        // the normal tint with the start text.
        if (isTestRunning) {
          ViewCompat.setBackgroundTintList(findViewById<Button>(runTestButton), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButtonActive)))
          findViewById<Button>(runTestButton).text = context.getString(R.string.practice_run_test_button_end)
        } else {
          ViewCompat.setBackgroundTintList(findViewById<Button>(runTestButton), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton)))
          findViewById<Button>(runTestButton).text = context.getString(R.string.practice_run_test_button_start)
        }
      }
    }
  }
  /**
   * Drives the card's visibility from isMenuShowing.
   */
  fun updateThreeDotMenu() {
    if (isMenuShowing) {
      showThreeDotMenu()
    } else {
      hideThreeDotMenu()
    }
  }
  /**
   * Does nothing when no listener is set, so the menu stays open in that case.
   */
  override fun onMenuItemClick(position: Int, menuItem: MenuItem2) {
    if (listener != null) {
      when (menuItem.tag) {
        THREE_DOT_MENU_TAG_CLOSE_PRACTICE -> {
          listener?.onClosePracticeRequested(this)
          setMenuShowingStateAndUpdateUi(false)
        }
      }
    }
  }
  /**
   * Returns the same fixed list on every call.
   */
  override fun getMenuItems(): List<MenuItem2> = items

  /**
   * Student view hides the tabs and the menu and forces the practice container visible. Edit and
   * browse become INVISIBLE, so they still take layout space. Leaving student view restores only
   * the chrome, not the containers.
   */
  fun applyStudentViewLayout() {
    if (isStudentView) {
      findViewById<TextView>(studentViewTitleTextView).visibility = View.VISIBLE
      findViewById<TabLayout>(tabLayout).visibility = View.GONE
      findViewById<ImageButton>(threeDotButton).visibility = View.GONE
      findViewById<RelativeLayout>(practiceTabContainer).visibility = View.VISIBLE
      findViewById<RelativeLayout>(editTabContainer).visibility = View.INVISIBLE
      findViewById<RelativeLayout>(browseTabContainer).visibility = View.INVISIBLE
    } else {
      findViewById<TextView>(studentViewTitleTextView).visibility = View.GONE
      findViewById<TabLayout>(tabLayout).visibility = View.VISIBLE
      findViewById<ImageButton>(threeDotButton).visibility = View.VISIBLE
    }
    updateRunTestButton()
  }
  /**
   * Declared after the init block, so its false initializer runs after init; init reads it only
   * from a click handler.
   */
  private var isMenuShowing: Boolean = false


  /**
   * Callbacks the owner implements. Most are forwarded unchanged from child views; question add
   * and remove are reported only after the whiteboard call succeeds.
   */
  interface Listener {
    fun onExpandedChanged(view: PracticeSetView, expanded: Boolean)
    fun onChatRequested()
    fun onClosePracticeRequested(view: PracticeSetView)
    fun onError2(errorType: LlpSessionService.PracticeProblemsError)
    fun onQuestionAdded(question: PracticeSetQuestion)
    fun onWorkingQuestionToggled(question: PracticeSetQuestion, selected: Boolean)
    fun onQuestionRemoved(question: PracticeSetQuestion)
    fun onPracticeAnswerSubmitted(question: PracticeSetQuestion, answer: VtopProblemQuestionAnswer)
    fun onSubjectSelected(subject: VtopProblemSubject)
    fun onConceptSelected(concept: VtopProblemConcept)
    fun onBrowseTabSelected(view: PracticeSetView)
    fun onEditTabSelected(view: PracticeSetView)
    fun onPracticeTabSelected(view: PracticeSetView)
    fun onTestRunningToggled(practiceSetId: Long, isTestRunning: Boolean)
  }

  /**
   * Tab indices compared with TabLayout.selectedTabPosition and passed to getTabAt.
   */
  companion object {

    val browseTab get() = TAB_POSITION_BROWSE

    val editTab get() = TAB_POSITION_EDIT

    val practiceTab get() = TAB_POSITION_PRACTICE

    private val TAB_POSITION_BROWSE = 0
    private val TAB_POSITION_EDIT = 1
    private val TAB_POSITION_PRACTICE = 2

    /**
     * Must match the tag given to the item in items for onMenuItemClick to find it.
     */
    private val THREE_DOT_MENU_TAG_CLOSE_PRACTICE = "close_practice"
  }
}
