/*
 * Shows one practice question's answers as RecyclerView rows of HTML text with a color and icon
 * state. In test mode the first tapped row is stored as the question's selection, recolored and
 * reported through onAnswerSubmitted; outside test mode rows show right or wrong at once.
 * updateRowColors reads the shared PracticeSetQuestion selection and applyColors tints the row.
 */
package unnamed

import androidx.core.view.ViewCompat

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvono.common.data.VtopProblemQuestionAnswer
import com.obvono.tutoringtools.R

class PracticeAnswerAdapter(
    private val context: Context,
    private val isInTestMode: Boolean,
    private val practiceQuestion: PracticeSetQuestion,
    private val listener: AnswerListener
) : RecyclerView.Adapter<PracticeAnswerAdapter.AnswerViewHolder>() {

    /**
     * A copy taken at construction; later changes to the question's answer list do not reach the
     * rows.
     */
    private val items: MutableList<VtopProblemQuestionAnswer> =
        practiceQuestion.vtopProblemQuestion.vtopProblemQuestionAnswers.toMutableList()

    /**
     * onAnswerClicked fires on every tap; onAnswerSubmitted only when a test-mode tap records the
     * first selection.
     */
    interface AnswerListener {
        fun onAnswerSubmitted(answer: VtopProblemQuestionAnswer)
        fun onAnswerClicked(answer: VtopProblemQuestionAnswer)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_llp_problem_question_answer, parent, false)
        return AnswerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class AnswerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until bind runs, and taps on an unbound holder do nothing.
         */
        private var answer: VtopProblemQuestionAnswer? = null

        private val answerContentTextView: TextView = view.findViewById(R.id.answerContentTextView)
        private val mainContainer: RelativeLayout = view.findViewById(R.id.mainContainer)
        private val iconImageView: ImageView = view.findViewById(R.id.iconImageView)

        private val imageGetter = UrlImageGetter(
            context,
            answerContentTextView
        )

        init {
            // The whole row is the tap target, acting on whichever answer this holder last bound.
            view.setOnClickListener { submitSelection() }
        }

        fun bind(answer: VtopProblemQuestionAnswer) {
            this.answer = answer
            answerContentTextView.setHtmlText(answer.text, imageGetter)
            // Recomputed on each bind, since a recycled holder may still show another answer's
            // colors.
            updateRowColors(answer)
        }

        fun submitSelection() {
            answer?.let {
                listener.onAnswerClicked(it)

                // Only the first selection counts; once selectedAnswerId is non-null, later taps
                // are reported as clicks only.
                if (isInTestMode && practiceQuestion.selectedAnswerId() == null) {
                    practiceQuestion.selectAnswer(it.vtopProblemQuestionAnswerId)
                    updateRowColors(it)
                    listener.onAnswerSubmitted(it)
                }
            }
        }

        /**
         * Resolves color resource ids, tints the container background, and shows the icon tinted
         * in the foreground color, or hides it when icon is null.
         */
        fun applyColors(background: Int, foreground: Int, icon: Int?) {
            val backgroundColor = ContextCompat.getColor(context, background)
            val foregroundColor = ContextCompat.getColor(context, foreground)

            ViewCompat.setBackgroundTintList(mainContainer, ColorStateList.valueOf(backgroundColor))
            if(icon != null) {
                iconImageView.visibility = View.VISIBLE
                iconImageView.setImageResource(icon)
                iconImageView.imageTintList = ColorStateList.valueOf(foregroundColor)
            } else {
                iconImageView.visibility = View.GONE
            }
        }

        fun updateRowColors(answer: VtopProblemQuestionAnswer) {
            if (isInTestMode) {
                // In test mode, once anything is selected, the correct answer shows the check even
                // if another row was chosen.
                if (practiceQuestion.selectedAnswerId() != null && answer.correct) {
                    applyColors(
                        R.color.LlpPracticeAnswerCorrectBackground,
                        R.color.LlpPracticeAnswerCorrectForeground,
                        com.obvono.tutoringtools.R.drawable.ic_icon_llp_check
                    )
                } else if ((practiceQuestion.selectedAnswerId() ?: -1L) == answer.vtopProblemQuestionAnswerId
                    && !answer.correct
                ) {
                    // Only the selected row gets the wrong style, and only when it is incorrect;
                    // with no selection the compared id is -1.
                    applyColors(
                        R.color.LlpPracticeAnswerWrongBackground,
                        R.color.LlpPracticeAnswerWrongForeground,
                        com.obvono.tutoringtools.R.drawable.ic_icon_x
                    )
                } else {
                    // Every other row, including all rows before a selection, uses the neutral
                    // style with no icon.
                    applyColors(
                        R.color.LlpPracticeAnswerBackground,
                        R.color.LlpDark,
                        null
                    )
                }
            } else {
                // Outside test mode answers are revealed at once: correct rows get the check, the
                // rest the x icon.
                if (answer.correct) {
                    applyColors(
                        R.color.LlpPracticeAnswerCorrectBackground,
                        R.color.LlpPracticeAnswerCorrectForeground,
                        com.obvono.tutoringtools.R.drawable.ic_icon_llp_check
                    )
                } else {
                    applyColors(
                        R.color.LlpPracticeAnswerWrongBackground,
                        R.color.LlpPracticeAnswerWrongForeground,
                        com.obvono.tutoringtools.R.drawable.ic_icon_x
                    )
                }
            }
        }

    }
}
