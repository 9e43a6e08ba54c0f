/*
 * Handles a subject picked in the browse view's subject dialog: it notifies the host, stores the
 * subject, drops any chosen concept and loaded questions, then fetches that subject's concepts and
 * dismisses the dialog.
 */
package com.obvono.tutoringtools.llp.controls

import com.obvono.common.data.VtopProblemSubject
import com.obvono.tutoringtools.ui.dialog.FilterableKeyValueDataChoiceDialog

internal class SubjectPickerCallback(
        private val view: PracticeSetBrowseView,
        private val dialog: FilterableKeyValueDataChoiceDialog<VtopProblemSubject>
) : FilterableKeyValueDataChoiceDialog.SelectionListener<VtopProblemSubject> {
    override fun onItemSelected(item: VtopProblemSubject) {
        view.listener?.onSubjectSelected(item)
        view.selectedSubject = item
        view.selectedConcept = null
        view.selectedQuestions.clear()
        view.fetchConcepts(item.vtopProblemSubjectId)
        dialog.dismissIfShowing()
    }
}
