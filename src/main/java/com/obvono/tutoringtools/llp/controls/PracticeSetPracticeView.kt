/*
 * Shows practice questions for answering and forwards answer events to the listener. An
 * empty-state panel's image and message depend on whether a test is running, whether this is the
 * student's view and whether any questions exist. setQuestions builds a fresh adapter over the
 * given list. applyPeerAnswer marks an answer received from a peer on the matching question and
 * redraws the rows. Starting a test clears every question's chosen answer, so each run begins
 * blank.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvono.common.data.VtopProblemQuestionAnswer
import com.obvono.tutoringtools.R
import kotlinx.android.synthetic.main.control_llp_practice_set_practice_view.view.*
import unnamed.Logger2
import unnamed.PracticeSetQuestion
import unnamed.PracticeSetQuestionAdapter
import unnamed.QuestionClientAnswer
import unnamed.fadeOutGone
import unnamed.fadeIn

class PracticeSetPracticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    interface AnswerListener {
        fun onAnswerSubmitted(question: PracticeSetQuestion, answer: VtopProblemQuestionAnswer)
        fun onAnswerSelected(answer: VtopProblemQuestionAnswer)
    }

    private var isStudentView = false
    private var questions: List<PracticeSetQuestion> = ArrayList()

    var listener: AnswerListener? = null

    fun setQuestions(someQuestions: List<PracticeSetQuestion>) {
        questions = someQuestions
        val adapter = PracticeSetQuestionAdapter(context, questions, true, true, object : PracticeSetQuestionView.Listener {
            override fun onAddQuestion(question: PracticeSetQuestion) {

            }

            override fun onRemoveQuestion(question: PracticeSetQuestion) {

            }

            override fun onAnswersToggled(question: PracticeSetQuestion, isChecked: Boolean) {

            }

            // The names cross over: the adapter's onAnswerSubmitted reaches
            // listener.onAnswerSelected, and its onAnswerChecked below reaches
            // listener.onAnswerSubmitted along with the question.
            override fun onAnswerSubmitted(answer: VtopProblemQuestionAnswer) {
                listener?.onAnswerSelected(answer)
            }

            override fun onAnswerChecked(question: PracticeSetQuestion, answer: VtopProblemQuestionAnswer) {
                listener?.onAnswerSubmitted(question, answer)
            }
        })
        questionsRecyclerView.adapter = adapter
        updateEmptyState()
    }

    fun refresh() {
        questionsRecyclerView.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    fun applyPeerAnswer(peerData: QuestionClientAnswer) {
        // Both the question id and the answer id must match entries in the stored list; otherwise
        // the call is logged and nothing changes. For example, a peer question id absent from the
        // list returns here before any selection is made.
        val question = questions.firstOrNull { it.vtopQuestionId == peerData.questionId() } ?: let {
            Logger2.i("peerData questionId:${peerData.questionId()} not a valid working question")
            return
        }
        // The found answer is used only to check the id; the selection itself is then made by id.
        val answer = question.vtopProblemQuestion.vtopProblemQuestionAnswers.firstOrNull { it.vtopProblemQuestionAnswerId == peerData.answerId() } ?: let {
            Logger2.i("peerData answerId:${peerData.answerId()} not valid answer id for questionId:${peerData.questionId()}")
            return
        }
        question.selectAnswer(peerData.answerId())
        // Without an adapter the selection stays on the question, but no rows are redrawn.
        val adapter = questionsRecyclerView.adapter ?: return
        adapter.notifyDataSetChanged()
    }

    fun updateEmptyState() {
        // The image depends only on the student flag and is set again on each call.
        emptyImageView.setImageResource(
            if (isStudentView) R.drawable.llp_watch else R.drawable.llp_notebook_x
        )
        // Running with questions shows the list, and running without them shows the no-questions
        // message. When not running, the list is always hidden: students get the student message,
        // and others get the not-started message if questions exist, or the no-questions message
        // if not.
        if (isTestRunning) {
            if (questions.size > 0) {
                questionsViewContainer.fadeIn()
                emptyContainer.fadeOutGone()
            } else {
                questionsViewContainer.fadeOutGone()
                emptyMessageTextView.text = context.getString(R.string.practice_empty_message_no_questions)
                emptyContainer.fadeIn()
            }
        } else {
            questionsViewContainer.fadeOutGone()
            if (isStudentView) {
                emptyMessageTextView.text = context.getString(R.string.practice_empty_message_student)
            } else {
                emptyMessageTextView.text = if (questions.size > 0) {
                    context.getString(R.string.practice_empty_message_test_not_started)
                } else {
                    context.getString(R.string.practice_empty_message_no_questions)
                }
            }
            emptyContainer.fadeIn()
        }
    }

    fun setStudentView(isStudentView: Boolean) {
        this.isStudentView = isStudentView
        updateEmptyState()
    }

    private var isTestRunning = false
    fun setTestRunning(isTestRunning: Boolean) {
        this.isTestRunning = isTestRunning
        if (isTestRunning) {
            // Stopping a test keeps the current selections; only starting one clears them.
            questions.forEach { it.selectAnswer(null) }
            questionsRecyclerView.adapter?.notifyDataSetChanged()
        }
        updateEmptyState()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_practice_set_practice_view, this, true)
        questionsRecyclerView.layoutManager = LinearLayoutManager(context)
    }
}
