/*
 * Lists the questions of a practice set for editing, passing only row removals and answer toggles
 * on to the listener and ignoring the adapter's other callbacks. setQuestions stores the list,
 * builds a fresh adapter over it and switches between the list and an empty placeholder; refresh
 * repeats that check and redraws the rows. While a test runs, an overlay is faded in over the view
 * to alpha 0.5.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvono.common.data.VtopProblemQuestionAnswer
import com.obvono.tutoringtools.R
import kotlinx.android.synthetic.main.control_llp_practice_set_edit_view.view.*
import unnamed.PracticeSetQuestion
import unnamed.PracticeSetQuestionAdapter
import unnamed.fadeInToAlpha
import unnamed.fadeOutGone
import unnamed.fadeIn

class PracticeSetEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    interface QuestionEditListener {
        fun onQuestionChecked(question: PracticeSetQuestion, isChecked: Boolean)
        fun onQuestionRemoved(question: PracticeSetQuestion)
    }

    var listener: QuestionEditListener? = null
    private var questions: List<PracticeSetQuestion> = ArrayList()

    fun setQuestions(someQuestions: List<PracticeSetQuestion>) {
        questions = someQuestions
        // Each call replaces the adapter, while the layout manager is set only once, in init. This
        // adapter call matches the one in PracticeSetPracticeView except that the fourth argument
        // is false here.
        val adapter = PracticeSetQuestionAdapter(context, questions, true, false, object : PracticeSetQuestionView.Listener {
            override fun onAddQuestion(question: PracticeSetQuestion) {

            }

            override fun onRemoveQuestion(question: PracticeSetQuestion) {
                listener?.onQuestionRemoved(question)
            }

            override fun onAnswerSubmitted(answer: VtopProblemQuestionAnswer) {

            }

            override fun onAnswerChecked(question: PracticeSetQuestion, answer: VtopProblemQuestionAnswer) {

            }

            override fun onAnswersToggled(question: PracticeSetQuestion, isChecked: Boolean) {
                listener?.onQuestionChecked(question, isChecked)
            }
        })
        questionsRecyclerView.adapter = adapter
        updateEmptyState()
    }

    fun refresh() {
        updateEmptyState()
        questionsRecyclerView.adapter?.notifyDataSetChanged()
    }

    fun updateEmptyState() {
        // Exactly one of the two containers is faded in: the list when there is at least one
        // question, the placeholder otherwise.
        if (questions.size > 0) {
            questionsViewContainer.fadeIn()
            emptyContainer.fadeOutGone()
        } else {
            questionsViewContainer.fadeOutGone()
            emptyContainer.fadeIn()
        }
    }

    fun updateOverlay() {
        if (isTestRunning) {
            disableOverlayView.fadeInToAlpha(0.5f)
        } else {
            disableOverlayView.fadeOutGone()
        }
    }

    private var isTestRunning = false
    /**
     * The flag is stored before updateOverlay reads it, so the overlay always follows the latest
     * value.
     */
    fun setTestRunning(isTestRunning: Boolean) {
        this.isTestRunning = isTestRunning
        updateOverlay()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_practice_set_edit_view, this, true)
        questionsRecyclerView.layoutManager = LinearLayoutManager(context)
    }
}
