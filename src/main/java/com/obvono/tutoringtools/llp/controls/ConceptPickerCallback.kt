package com.obvono.tutoringtools.llp.controls

import com.obvono.tutoringtools.ui.dialog.FilterableKeyValueDataChoiceDialog
import unnamed.ProblemConceptEntry
import unnamed.Logger2

internal class ConceptPickerCallback(
        private val view: PracticeSetBrowseView,
        private val dialog: FilterableKeyValueDataChoiceDialog<ProblemConceptEntry>
) : FilterableKeyValueDataChoiceDialog.SelectionListener<ProblemConceptEntry> {
    /**
     * These are the same steps as PracticeSetBrowseView.onConceptClick. The listener is told
     * first, then the selection is stored and page 1 is fetched.
     */
    override fun onItemSelected(item: ProblemConceptEntry) {

        Logger2.info("Selected topic: ${item.vtopProblemConcept.name}")
        view.listener?.onConceptSelected(item.vtopProblemConcept)
        view.selectedConcept = item.vtopProblemConcept
        view.fetchQuestions(view.selectedConcept?.vtopProblemConceptId ?: -1)
        // The dialog is dismissed after the fetch starts. The selection does not depend on the
        // dialog staying open.
        dialog.dismissIfShowing()
    }
}
