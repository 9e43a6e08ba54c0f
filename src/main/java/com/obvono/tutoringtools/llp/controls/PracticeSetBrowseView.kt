/*
 * Presents the practice question pool as a drill-down: loaded subjects feed a subject picker, a
 * picked subject loads its concepts, and a picked concept loads its questions a page at a time.
 * Each request's callback moves to the main looper before changing the shared lists and flags,
 * then calls updateViews, which redraws every field and shows either the concept list or the
 * question list. fetchQuestions resets the paging state and loads page 1; the scroll listener
 * requests later pages, which PageLoadCallback appends. The picker callbacks and the concept
 * list's click handler select by writing this view's fields directly.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.obvono.common.data.VtopProblemConcept
import com.obvono.common.data.VtopProblemQuestion
import com.obvono.common.data.VtopProblemQuestionAnswer
import com.obvono.common.data.VtopProblemSubject
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.dialog.FilterableKeyValueDataChoiceDialog
import unnamed.ApiCallback
import unnamed.ProblemConceptAdapter
import unnamed.ProblemConceptEntry
import javax.inject.Inject
import unnamed.Logger2
import unnamed.PracticeSetQuestion
import unnamed.PracticeSetQuestionAdapter
import unnamed.VtopProblemApi
import unnamed.fadeIn
import unnamed.fadeInToAlpha
import unnamed.fadeOutGone
import unnamed.formatConcept
import unnamed.postOnMainLooper

/**
 * Responsibility:
 *
 * This view is responsible for loading, displaying, and allowing 
 * interactions with the pool of available LLP questions.  
 */
class PracticeSetBrowseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ProblemConceptAdapter.OnConceptClickListener {

    /**
     * Each request this view starts calls onLoadingStarted, and later, on the main looper,
     * onLoadingFinished in both its success and error paths; the specific failure callback, where
     * there is one, comes after onLoadingFinished.
     */
    interface Listener {
        fun onSubjectSelected(subject: VtopProblemSubject)
        fun onConceptSelected(concept: VtopProblemConcept)
        fun onQuestionClicked(question: PracticeSetQuestion)
        fun onQuestionCheckedChanged(question: PracticeSetQuestion, checked: Boolean)

        fun onLoadingStarted()
        fun onLoadingFinished()
        fun onQuestionsLoadFailed()
        fun onConceptsLoadFailed()
        fun onSubjectsLoadFailed()

    }

    /**
     * Filled by the inject call in init, before any fetch can use it.
     */
    @Inject lateinit var llpPracticeTestService: VtopProblemApi

    var listener: Listener? = null
    /**
     * Stamped onto every question wrapper built from loaded results; null becomes 0.
     */
    var practiceSetId: Long? = null
    /**
     * Setting this shows the disable overlay at half opacity while true and fades it out when
     * false.
     */
    var isTestRunning = false
        set(value) {
            field = value
            updateDisableOverlay()
        }
    /**
     * Page size for every question request; a page with fewer items than this marks the concept as
     * fully loaded.
     */
    internal val QUESTION_PAGE_COUNT = 10
    /**
     * Matched by id against loaded questions to set their working flag; after changing it, call
     * refreshQuestionAdapter so the shown rows pick up the new flags.
     */
    var workingQuestions: MutableList<PracticeSetQuestion> = mutableListOf()

    var subjects: MutableList<VtopProblemSubject> = mutableListOf()
    var concepts: MutableList<ProblemConceptEntry> = mutableListOf()
    /**
     * Questions loaded for the selected concept, in page order: fetchQuestions replaces the
     * contents with page 1 and PageLoadCallback appends later pages. It is only changed in place
     * with clear and addAll.
     */
    internal var selectedQuestions: MutableList<PracticeSetQuestion> = mutableListOf()

    internal var selectedSubject: VtopProblemSubject? = null
    /**
     * Last page fetched, counted from 1. It is null before any load and after a failed first page,
     * which the scroll listener treats as 0, so its next request is page 1.
     */
    internal var lastPageNumberStartingAtOneLoaded: Int? = null
    internal var selectedConcept: VtopProblemConcept? = null
    internal var hasLoadedAllQuestionsForConcept = false
    /**
     * True while a question request is in flight; the scroll listener starts no page request while
     * it is set.
     */
    internal var isLoadingQuestions = false

    /**
     * Inflation must come before any findViewById, and the question list's LinearLayoutManager
     * must be set before attachQuestionScrollListener, which casts that layout manager and would
     * throw if it were unset. The subject field starts disabled until subjects have loaded.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_practice_set_browse_view, this, true)

        TutoringToolsApplication.component.inject(this)
        findViewById<RecyclerView>(R.id.conceptsRecyclerView).layoutManager =
                LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.questionsRecyclerView).layoutManager =
                LinearLayoutManager(context)

        attachQuestionScrollListener()
        bindSubjectSelect()
        bindConceptSelect()
        bindSelectedConceptChip()

        findViewById<EditText>(R.id.subjectSelectEditText).isEnabled = false
    }

    /**
     * Re-derives each loaded question's working flag from workingQuestions by id; it does not
     * redraw.
     */
    fun updateWorkingFlags() {
        selectedQuestions.forEach {
            it.isWorking = containsWorkingQuestion(it.vtopProblemQuestion)
        }
    }

    /**
     * Rebuilds every control from the current fields. Example: with subjects loaded but no subject
     * or concept picked, the subject field is enabled, the concept field is disabled with the hint
     * "Search Subject", and the chip is gone.
     */
    fun updateViews() {
        //update edit text fields
        findViewById<EditText>(R.id.subjectSelectEditText).isEnabled = subjects.size > 0
        findViewById<EditText>(R.id.subjectSelectEditText).setText(selectedSubject?.subject)
        findViewById<EditText>(R.id.conceptSelectEditText).isEnabled = selectedSubject != null
        findViewById<EditText>(R.id.conceptSelectEditText).setText(selectedConcept?.let {
            it.formatConcept("")
        })

        findViewById<TextInputLayout>(R.id.conceptSelectTextInputLayout).hint =
                "Search ${selectedSubject?.subject ?: "Subject"}"
        findViewById<Chip>(R.id.selectedConceptChip).visibility =
                if (selectedConcept == null) View.GONE else View.VISIBLE
        findViewById<Chip>(R.id.selectedConceptChip).text =
                selectedConcept?.let { it.formatConcept("") }

        // With no concept chosen, the question container is hidden and the concept list is shown
        // with a new adapter built from concepts.
        if (selectedConcept == null) {
            findViewById<FrameLayout>(R.id.questionsViewContainer).fadeOutGone()
            findViewById<RecyclerView>(R.id.conceptsRecyclerView).fadeIn()
            findViewById<RecyclerView>(R.id.conceptsRecyclerView).adapter =
                    ProblemConceptAdapter(context, concepts.map { it.vtopProblemConcept }, this)
        } else {
            // A new question adapter is created on every call; only answer toggles and add
            // requests are forwarded to the listener, and the other row callbacks do nothing here.
            findViewById<RecyclerView>(R.id.questionsRecyclerView).adapter =
                    PracticeSetQuestionAdapter(context, selectedQuestions,
                            false, false, object : PracticeSetQuestionView.Listener {
                        override fun onAnswersToggled(
                                question: PracticeSetQuestion,
                                checked: Boolean
                        ) {
                            listener?.onQuestionCheckedChanged(question, checked)
                        }

                        override fun onAddQuestion(question: PracticeSetQuestion) {
                            listener?.onQuestionClicked(question)
                        }

                        override fun onAnswerChecked(
                                question: PracticeSetQuestion,
                                answer: VtopProblemQuestionAnswer
                        ) {
                        }

                        override fun onRemoveQuestion(question: PracticeSetQuestion) {
                        }

                        override fun onAnswerSubmitted(answer: VtopProblemQuestionAnswer) {
                        }
                    })
            findViewById<FrameLayout>(R.id.questionsViewContainer).fadeIn()
            findViewById<RecyclerView>(R.id.conceptsRecyclerView).fadeOutGone()
        }
    }

    internal fun updateDisableOverlay() {
        if (isTestRunning)
            findViewById<View>(R.id.disableOverlayView).fadeInToAlpha(0.5f)
        else
            findViewById<View>(R.id.disableOverlayView).fadeOutGone()
    }

    internal fun bindConceptSelect() {
        findViewById<EditText>(R.id.conceptSelectEditText).setOnClickListener {
            openConceptChooser(it)
        }
    }

    /**
     * Offers the loaded concepts in a searchable dialog; ConceptPickerCallback applies the choice
     * and dismisses it.
     */
    internal fun openConceptChooser(view: View?) {
        val chooser =
                FilterableKeyValueDataChoiceDialog(context, "Choose topic", "Search", concepts)
        chooser.listener = ConceptPickerCallback(this, chooser)
        chooser.show()
    }

    internal fun attachQuestionScrollListener() {
        val layoutManager = findViewById<RecyclerView>(R.id.questionsRecyclerView).layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.questionsRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, and none while a request is in flight, so one page
                // is requested at a time.
                if (dy > 0 && !isLoadingQuestions) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()

                    // No paging happens when the list is empty, when it fits on screen, or when
                    // the last page came back short.
                    if (totalItemCount > 0 && visibleItemCount < totalItemCount && hasLoadedAllQuestionsForConcept == false) {

                        // Loads once the last visible row is within one screenful of the end.
                        // Example: with 10 rows, 4 visible and first visible 2, 2 + 4 = 6 >= 10 -
                        // 4 = 6, so with page 1 loaded it requests page 2; with first visible 1
                        // the sum is 5 and it waits.
                        if ((pastVisibleItems + visibleItemCount) >= (totalItemCount - visibleItemCount)) {
                            Logger2.info("Time to load more! total:${totalItemCount} childCount:${visibleItemCount} firstVisible:${pastVisibleItems}")
                            // Set before the request so that later scroll events while waiting
                            // start no duplicate request; PageLoadCallback clears it.
                            isLoadingQuestions = true
                            listener?.onLoadingStarted()
                            llpPracticeTestService.loadProblemQuestions(
                                   selectedConcept?.vtopProblemConceptId ?: -1,
                                   (lastPageNumberStartingAtOneLoaded ?: 0)  + 1,
                                   QUESTION_PAGE_COUNT,
                                   PageLoadCallback(this@PracticeSetBrowseView,  (lastPageNumberStartingAtOneLoaded ?: 0)  + 1)
                            )
                        }
                    }


                }
            }
        })
    }

    internal fun bindSelectedConceptChip() {
        findViewById<Chip>(R.id.selectedConceptChip).setOnCloseIconClickListener { clearSelectedConcept(it) }
    }

    /**
     * Returns to the concept list. Paging fields are left as they are; the next fetchQuestions
     * resets them.
     */
    internal fun clearSelectedConcept(view: View?) {
        selectedConcept = null
        selectedQuestions.clear()
        updateViews()
    }

    internal fun bindSubjectSelect() {
        findViewById<EditText>(R.id.subjectSelectEditText).setOnClickListener {
            openSubjectChooser(it)
        }
    }

    internal fun openSubjectChooser(view: View?) {
        val chooser = FilterableKeyValueDataChoiceDialog(context, "Choose subject", "Search", subjects)
        chooser.listener = SubjectPickerCallback(this, chooser)
        chooser.show()
    }

    /**
     * Called by ProblemConceptAdapter when a concept row is tapped. The picker dialog path in
     * ConceptPickerCallback repeats these same steps.
     */
    override fun onConceptClick(concept: VtopProblemConcept) {
        listener?.onConceptSelected(concept)
        selectedConcept = concept
        fetchQuestions(selectedConcept?.vtopProblemConceptId ?: -1)
    }

    /**
     * Linear scan by question id; returns false when workingQuestions is empty.
     */
    internal fun containsWorkingQuestion(question: VtopProblemQuestion): Boolean {
        workingQuestions.forEach {
            if (it.vtopProblemQuestion.vtopProblemQuestionId == question.vtopProblemQuestionId)
                return true
        }
        return false
    }

    /**
     * Callers pass the selected subject's id here. Success replaces concepts and redraws; on error
     * the old concepts stay, views are redrawn, and onConceptsLoadFailed follows.
     */
    internal fun fetchConcepts(conceptId: Long) {
        listener?.onLoadingStarted()
        llpPracticeTestService.getConcepts(conceptId, object: ApiCallback<List<VtopProblemConcept>> {
            override fun onSuccess(result: List<VtopProblemConcept>) {
                postOnMainLooper {
                    listener?.onLoadingFinished()
                    concepts.clear()
                    concepts.addAll(result.map { ProblemConceptEntry(it) })
                    updateViews()
                }
            }

            override fun onError(code: Int, errorMessage: String) {
                postOnMainLooper {
                    listener?.onLoadingFinished()
                    Logger2.error("error fetching concepts code:${code} message:${errorMessage}")
                    updateViews()
                    listener?.onConceptsLoadFailed()
                    
                }
            }
        })
    }

    /**
     * Starts a concept from page 1, with the flags reset before the request so that scroll paging
     * waits for it. Success replaces selectedQuestions and marks the concept complete if fewer
     * than 10 came back; failure empties the list, sets the page to null and reports
     * onQuestionsLoadFailed.
     */
    internal fun fetchQuestions(conceptId: Long) {
        this.hasLoadedAllQuestionsForConcept = false
        this.isLoadingQuestions = true
        listener?.onLoadingStarted()
        llpPracticeTestService.loadProblemQuestions(conceptId, 1, QUESTION_PAGE_COUNT,
                object : ApiCallback<List<VtopProblemQuestion>> {
                    override fun onSuccess(result: List<VtopProblemQuestion>) {
                        postOnMainLooper {
                            listener?.onLoadingFinished()
                            this@PracticeSetBrowseView.hasLoadedAllQuestionsForConcept = result.size < QUESTION_PAGE_COUNT
                            this@PracticeSetBrowseView.isLoadingQuestions = false
                            this@PracticeSetBrowseView.lastPageNumberStartingAtOneLoaded = 1
                            val loadedQuestions = result.map {
                                PracticeSetQuestion(practiceSetId ?: 0,
                                        it, containsWorkingQuestion(it))
                            }
                            selectedQuestions.clear()
                            selectedQuestions.addAll(loadedQuestions)
                            updateViews()
                        }
                    }

                    override fun onError(code: Int, errorMessage: String) {
                        postOnMainLooper {
                            listener?.onLoadingFinished()
                            this@PracticeSetBrowseView.isLoadingQuestions = false
                            this@PracticeSetBrowseView.lastPageNumberStartingAtOneLoaded = null
                            selectedQuestions.clear()
                            Logger2.error("error fetching questions code:${code} message:${errorMessage}")
                            updateViews()
                            listener?.onQuestionsLoadFailed()
                        }
                    }
                }
        )
    }

    /**
     * Success fills subjects and redraws. An empty result still ends with the subject field
     * disabled, because updateViews enables it only when subjects is non-empty. On error, subjects
     * and views are left unchanged.
     */
    internal fun fetchSubjects() {
        listener?.onLoadingStarted()
        llpPracticeTestService.getSubjects(object : ApiCallback<List<VtopProblemSubject>> {
            override fun onSuccess(result: List<VtopProblemSubject>) {
                postOnMainLooper {
                    listener?.onLoadingFinished()
                    subjects.clear()
                    subjects.addAll(result)
                    findViewById<EditText>(R.id.subjectSelectEditText).isEnabled = true
                    updateViews()
                }
            }

            override fun onError(code: Int, errorMessage: String) {
                postOnMainLooper {
                    listener?.onLoadingFinished()
                    Logger2.error("error fetching subjects code:${code} message:${errorMessage}")
                    listener?.onSubjectsLoadFailed()
                }
            }
        })
    }


    /**
     * Use after workingQuestions changes: it re-derives the flags and redraws the rows without
     * fetching.
     */
    internal fun refreshQuestionAdapter() {
        updateWorkingFlags()
        findViewById<RecyclerView>(R.id.questionsRecyclerView).adapter?.notifyDataSetChanged()
    }   

    /**
     * Does nothing without a selected concept; otherwise it restarts at page 1, dropping pages
     * appended by scrolling.
     */
    internal fun reloadQuestions() {
        selectedConcept?.vtopProblemConceptId?.let {fetchQuestions(it)}
    }

    /**
     * Does nothing without a selected subject; the selected concept is kept.
     */
    internal fun reloadConcepts() {
        selectedSubject?.let { fetchConcepts(it.vtopProblemSubjectId) }
    }
}
