package com.obvono.tutoringtools.llp.controls

import com.obvono.tutoringtools.ui.dialog.FilterableKeyValueDataChoiceDialog
import unnamed.ConceptItem
import unnamed.Logger2

internal class ConceptPickerCallback(
        private val view: PracticeSetBrowseView,
        private val dialog: FilterableKeyValueDataChoiceDialog<ConceptItem>
) : FilterableKeyValueDataChoiceDialog.SelectionListener<ConceptItem> {
    /**
     * These are the same steps as PracticeSetBrowseView.onConceptSelected. The listener is told
     * first, then the selection is stored and page 1 is fetched.
     */
    override fun onItemSelected(item: ConceptItem) {

        Logger2.info("Selected topic: ${item.concept.name}")
        view.listener?.onConceptSelected(item.concept)
        view.selectedConcept = item.concept
        view.fetchQuestions(view.selectedConcept?.vtopProblemConceptId ?: -1)
        // The dialog is dismissed after the fetch starts. The selection does not depend on the
        // dialog staying open.
        dialog.dismissIfShowing()
    }
}
