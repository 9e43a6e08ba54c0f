/*
 * Feeds a RecyclerView one PracticeSetQuestionView row per entry in questions, in list order. The
 * two flags and the listener are fixed when the adapter is built and are copied onto every row
 * each time it is bound, so a recycled row never keeps the settings of the question it showed
 * before.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvono.tutoringtools.llp.controls.PracticeSetQuestionView

/**
 * One PracticeSetQuestionView per question. canRemoveQuestion lets added questions be removed;
 * isInTestMode shows them as a test (answers to pick, no add/remove buttons).
 */
class PracticeSetQuestionAdapter(
    private val context: Context,
    private val questions: List<PracticeSetQuestion>,
    private val canRemoveQuestion: Boolean,
    private val isInTestMode: Boolean,
    private val listener: PracticeSetQuestionView.Listener
) : RecyclerView.Adapter<PracticeSetQuestionAdapter.QuestionViewHolder>() {

    class QuestionViewHolder(val view: PracticeSetQuestionView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        /**
         * The view is built in code with no attribute set, so it gets no styling from a layout
         * file.
         */
        val view = PracticeSetQuestionView(context, null)
        /**
         * Rows fill the list's width and take their own height, so a long question grows its row
         * instead of being clipped.
         */
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return QuestionViewHolder(view)
    }

    /**
     * The list is held by reference, not copied, so any change to it must be followed by a notify
     * call on the adapter before the next layout.
     */
    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // The modes are set before the question, whose assignment redraws the row.
        holder.view.isInTestMode = isInTestMode
        holder.view.canRemoveQuestion = canRemoveQuestion
        holder.view.listener = listener
        holder.view.question = questions[position]
    }
}
