/*
 * Handles the reply to one follow-up page request made by the browse view's scroll listener. Both
 * paths switch to the main looper before touching the view's shared lists and flags, and both
 * clear isLoadingQuestions so that scrolling can ask again.
 */
package com.obvono.tutoringtools.llp.controls

import androidx.recyclerview.widget.RecyclerView
import com.obvono.common.data.VtopProblemQuestion
import unnamed.ApiCallback
import unnamed.Logger2
import unnamed.PracticeSetQuestion
import com.obvono.tutoringtools.R
import unnamed.postOnMainLooper

internal class PageLoadCallback(
        private val view: PracticeSetBrowseView,
        private val pageNumberStartingAtZeroToLoad: Int
) : ApiCallback<List<VtopProblemQuestion>> {
    override fun onSuccess(result: List<VtopProblemQuestion>) {
        view.postOnMainLooper {
            view.listener?.onLoadingFinished()
            // Example: 7 questions against a page size of 10 marks the concept complete, while
            // exactly 10 allows another request.
            view.hasLoadedAllQuestionsForConcept = result.size < view.QUESTION_PAGE_COUNT
            view.lastPageNumberStartingAtOneLoaded = pageNumberStartingAtZeroToLoad
            view.selectedQuestions.addAll(result.map {
                PracticeSetQuestion(view.practiceSetId ?: 0,
                        it, view.containsWorkingQuestion(it))
            })
            view.findViewById<RecyclerView>(R.id.questionsRecyclerView).adapter?.notifyDataSetChanged()
            view.isLoadingQuestions = false

        }
    }

    /**
     * The page number is left unchanged, so the next qualifying scroll retries the same page.
     */
    override fun onError(code: Int, errorMessage: String) {
        view.postOnMainLooper {
            view.listener?.onLoadingFinished()
            view.isLoadingQuestions = false
            Logger2.error("error loading additional page of questions page: code:${code} message:${errorMessage}")
        }
    }
}
