/*
 * Shows one practice question and its answers, and re-renders everything whenever `question` is
 * assigned, through `updateViews`. In test mode the answers are always visible, the explanation
 * appears once an answer is selected or clicked, and the add and remove buttons stay hidden.
 * Outside test mode a header toggles the answers and explanation with a rotating arrow and fades.
 * `isInTestMode` and `canRemoveQuestion` take effect only when `updateViews` or
 * `updateButtonVisibility` next runs, so set them before assigning `question`.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.obvono.common.data.VtopProblemQuestion
import com.obvono.common.data.VtopProblemQuestionAnswer
import com.obvono.tutoringtools.R
import unnamed.PracticeAnswerAdapter
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.setHtmlText
import unnamed.PracticeSetQuestion
import unnamed.UrlImageGetter

class PracticeSetQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    PracticeAnswerAdapter.AnswerListener {
    /**
     * Callbacks for the host. The question-level events carry the current `PracticeSetQuestion`,
     * while `onAnswerSubmitted` passes on only the answer received from the adapter.
     */
    interface Listener {
        fun onAnswersToggled(question: PracticeSetQuestion, isShowing: Boolean)
        fun onAnswerChecked(question: PracticeSetQuestion, answer: VtopProblemQuestionAnswer)
        fun onAddQuestion(question: PracticeSetQuestion)
        fun onRemoveQuestion(question: PracticeSetQuestion)
        fun onAnswerSubmitted(answer: VtopProblemQuestionAnswer)
    }

    /**
     * Read by `updateViews`, `updateButtonVisibility` and `onAnswerClicked`. Changing it does not
     * refresh the view on its own, and the adapter keeps the mode it was built with until
     * `updateViews` creates a new one.
     */
    var isInTestMode: Boolean = false

    var listener: Listener? = null

    /**
     * Expanded state for non-test mode. `updateViews` uses it only to pick the visibility of
     * `answersContainer`.
     */
    private var isShowingAnswersAndExplanation =
        false
    /**
     * Every assignment, including null, re-runs `updateViews`. A new adapter is created only for a
     * non-null question, so assigning null leaves the previous answer list attached.
     */
    var question: PracticeSetQuestion? = null
        set(value) {
            field = value
            updateViews()
        }
    /**
     * Read only by `updateButtonVisibility`. For a question already marked working, it decides
     * between the remove button and the disabled "added" button.
     */
    var canRemoveQuestion = false

    init {
        // inflate layout
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the inflated children reachable through the `findViewById`
        // calls used throughout the class.
        inflater.inflate(R.layout.control_llp_question_view, this, true)

        // Set up RecyclerView
        findViewById<RecyclerView>(R.id.answersRecyclerView)
            .layoutManager = LinearLayoutManager(context)

        // Setup the click handler for the showHideAnswersContainer
        findViewById<LinearLayout>(
            R.id.showHideAnswersContainer
        ).setOnClickListener { onShowHideClick(it) }

        // Both button handlers call the listener first and then recompute button visibility.
        findViewById<MaterialButton>(R.id.addQuestionButton).setOnClickListener { onAddQuestionClick(it) }
        findViewById<MaterialButton>(R.id.removeQuestionButton).setOnClickListener { onRemoveQuestionClick(it) }
    }

    private fun onShowHideClick(view: View) {
        // The flag is flipped first, so the listener and the branch below both see the new state.
        setShowingAnswersAndExplanation(!isShowingAnswersAndExplanation())
        question?.let {
            listener?.onAnswersToggled(it, isShowingAnswersAndExplanation())
        }
        if (isShowingAnswersAndExplanation()) {
            // Rotate the image
            val imageView = findViewById<ImageView>(R.id.showHideImageView)
            // `rotationBy` is relative: each open adds 180 degrees and each close subtracts 180.
            // The arrow returns to its starting angle only while opens and closes alternate.
            imageView.animate()
                .rotationBy(180F)
                .setDuration(250)
                .setInterpolator(LinearInterpolator())
                .start()

            // Show the answers and whatnot
            findViewById<FrameLayout>(R.id.answersContainer).fadeIn()
            findViewById<LinearLayout>(R.id.explanationContainer).fadeIn()
        } else {
            // Rotate the image back
            val imageView = findViewById<ImageView>(R.id.showHideImageView)
            imageView.animate()
                .rotationBy(-180F)
                .setDuration(250)
                .setInterpolator(LinearInterpolator())
                .start()

            // Hide the answers and whatnot
            findViewById<FrameLayout>(R.id.answersContainer).fadeOutGone()
            findViewById<LinearLayout>(R.id.explanationContainer).fadeOutGone()
        }
    }

    private fun onAddQuestionClick(view: View) {
        question?.let { question ->
            listener?.onAddQuestion(question)

            // Visibility is recomputed after the listener call, so it reflects any change the
            // listener made to `question.isWorking`.
            updateButtonVisibility()
        }
    }
    private fun onRemoveQuestionClick(view: View) {
        question?.let { question ->
            listener?.onRemoveQuestion(question)

            updateButtonVisibility()
        }
    }

    /**
     * Clicks are acted on only in test mode and are ignored otherwise. The adapter is told its
     * whole data set changed, so every row is rebound.
     */
    override fun onAnswerClicked(answer: VtopProblemQuestionAnswer) {
        if (isInTestMode) {
            // Update the recyclerview so it shows accurate data
            findViewById<RecyclerView>(
                R.id.answersRecyclerView
            ).adapter?.notifyDataSetChanged()
            // ...and show the explanation
            findViewById<LinearLayout>(R.id.explanationContainer).fadeIn()
            // Notify client
            question?.let { question ->
                listener?.onAnswerChecked(question, answer)
            }
        }
    }

    /**
     * Forwarded unconditionally, whatever the mode.
     */
    override fun onAnswerSubmitted(answer: VtopProblemQuestionAnswer) {
        listener?.onAnswerSubmitted(answer)
    }

    fun isShowingAnswersAndExplanation(): Boolean {
        return isShowingAnswersAndExplanation
    }
    /**
     * Only stores the flag; it neither animates nor changes visibility until `updateViews` runs.
     */
    fun setShowingAnswersAndExplanation(
        showingAnswers: Boolean
    ) {
        isShowingAnswersAndExplanation = showingAnswers
    }
    /**
     * In test mode, add and remove are both hidden. For a working question, remove shows if
     * `canRemoveQuestion` is true; otherwise the disabled "added" button shows. For a non-working
     * or null question, add shows. `INVISIBLE` keeps each button's space in the layout.
     */
    fun updateButtonVisibility() {
        val addedQuestionDisabledButton: MaterialButton = findViewById(R.id.addedQuestionDisabledButton)
        // Reset first; only the working-but-not-removable branch turns it back on.
        addedQuestionDisabledButton.visibility = View.INVISIBLE
        if (isInTestMode) {
            // If we're in test mode, no buttons should show
            findViewById<MaterialButton>(R.id.addQuestionButton).visibility = View.INVISIBLE
            findViewById<MaterialButton>(R.id.removeQuestionButton).visibility = View.INVISIBLE
        } else {
            // `== true` makes a null question or null flag count as not working, which shows the
            // add button.
            if (question?.isWorking == true) {
                findViewById<MaterialButton>(R.id.addQuestionButton).visibility = View.INVISIBLE
                if (canRemoveQuestion)
                    findViewById<MaterialButton>(R.id.removeQuestionButton).visibility = View.VISIBLE
                else {
                    findViewById<MaterialButton>(R.id.removeQuestionButton).visibility = View.INVISIBLE
                    addedQuestionDisabledButton.visibility = View.VISIBLE
                }
            } else {
                findViewById<MaterialButton>(R.id.addQuestionButton).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.removeQuestionButton).visibility = View.INVISIBLE
            }
        }
    }
    /**
     * Rebuilds every part of the view from `question`. Each HTML text view gets its own
     * `UrlImageGetter` bound to that view.
     */
    fun updateViews() {
        val problemQuestion: VtopProblemQuestion? = question?.vtopProblemQuestion

        // Set the question text
        findViewById<TextView>(R.id.questionContentTextView).setHtmlText(problemQuestion?.preText + problemQuestion?.text + problemQuestion?.postText,
            UrlImageGetter(context, findViewById<TextView>(R.id.questionContentTextView))
        )

        // Set the explanation text
        findViewById<TextView>(R.id.explanationContentTextView).setHtmlText(problemQuestion?.explanation.toString(),
            UrlImageGetter(context, findViewById<TextView>(R.id.explanationContentTextView))
        )

        // Set the difficulty value
        findViewById<DifficultyView>(R.id.difficultyView)
            .difficultyValue = (problemQuestion?.difficultyRating ?: 0).toInt()

        // Show or hide certain features, depending on whether we're in test mode.
        if (isInTestMode) {
            findViewById<LinearLayout>(R.id.showHideAnswersContainer).visibility = View.GONE
            findViewById<FrameLayout>(R.id.answersHeaderContainer).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.answersContainer).visibility = View.VISIBLE
            // The explanation is shown when the question already has a selected answer, so
            // re-displaying an answered question keeps it visible.
            findViewById<LinearLayout>(R.id.explanationContainer).visibility =
                if (question?.selectedAnswerId() == null) View.GONE else View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.showHideAnswersContainer).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.answersHeaderContainer).visibility = View.GONE
            // `explanationContainer` is not touched here; it keeps whatever visibility it last
            // had.
            findViewById<FrameLayout>(R.id.answersContainer).visibility =
                if (isShowingAnswersAndExplanation) View.VISIBLE else View.GONE
        }

        // Load up the answers list
        question?.let { question ->
            val adapter = PracticeAnswerAdapter(
                context, isInTestMode, question, this
            )
            // A fresh adapter captures the current `isInTestMode` and this view as its
            // `AnswerListener`.
            findViewById<RecyclerView>(R.id.answersRecyclerView).adapter = adapter
        }

        // Update visibility of the add/remove question buttons
        updateButtonVisibility()
    }
}
