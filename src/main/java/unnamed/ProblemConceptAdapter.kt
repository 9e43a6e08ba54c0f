/*
 * RecyclerView adapter that lists problem concepts. Each row comes from row_llp_problem_concept
 * and shows the concept indented by its hierarchy depth. A click on a row reports that row's
 * currently bound concept to the listener. Holders are reused across positions, so each bind
 * replaces the stored concept.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvono.common.data.VtopProblemConcept
import com.obvono.tutoringtools.R

class ProblemConceptAdapter(private val context: Context,
                            private val items: List<VtopProblemConcept>,
                            private val listener: OnConceptClickListener)
    : RecyclerView.Adapter<ProblemConceptAdapter.ConceptViewHolder>() {

    override fun onBindViewHolder(holder: ConceptViewHolder, position: Int) =
            holder.bind(position, items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConceptViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still applies its layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.row_llp_problem_concept, parent, false)

        return ConceptViewHolder(view)
    }

    override fun getItemCount() = items.size

    inner class ConceptViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val conceptTextView: TextView = view.findViewById(R.id.conceptTextView)
        private var problemConcept: VtopProblemConcept? = null
        private var itemIndex: Int? = null

        init {
            // The listener is set only once per holder and reads problemConcept when the click
            // happens, so a recycled row reports the concept it was last bound to.
            view.setOnClickListener { onConceptClicked() }
        }

        fun bind(index: Int, problemConcept: VtopProblemConcept) {
            this.problemConcept = problemConcept
            itemIndex = index
            // formatConcept uses its default tab prefix, which adds one tab per ">"-separated
            // level.
            conceptTextView.text = problemConcept.formatConcept()
        }

        fun onConceptClicked() {
            // A click before the first bind finds problemConcept null and does nothing.
            problemConcept?.let(listener::onConceptClick)
        }
    }

    interface OnConceptClickListener {
        fun onConceptClick(conceptName: VtopProblemConcept)
    }
}
