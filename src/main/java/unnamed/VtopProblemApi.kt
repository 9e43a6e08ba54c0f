/*
 * Declares practice-problem operations that deliver every result through an ApiCallback instead of
 * returning it. The ids they take are subjectId, conceptId and practiceProblemSetId, and the
 * question calls need a practiceProblemSetId.
 */
package unnamed

import com.obvono.common.data.PracticeProblemSetInfo
import com.obvono.common.data.VtopProblemConcept
import com.obvono.common.data.VtopProblemQuestion
import com.obvono.common.data.VtopProblemSubject
import com.obvono.common.data.VtopQuestion

/**
 * Api interface for vtop problem
 */
interface VtopProblemApi {
    fun setListener(listener: LlpSessionContext)

    fun clearCache()

    fun getSubjects(callback: ApiCallback<List<VtopProblemSubject>>)

    fun getConcepts(subjectId: Long, callback: ApiCallback<List<VtopProblemConcept>>)

    fun getPracticeSetInfo(conceptId: Long, isMyErrors: Boolean, callback: ApiCallback<PracticeProblemSetInfo>)

    fun getQuestions(practiceProblemSetId: Long, callback: ApiCallback<List<VtopQuestion>>)

    fun getQuestion(practiceProblemSetId: Long, questionId: Long, callback: ApiCallback<VtopQuestion>)

    /**
     * iteration and errorCount are passed alongside the set id.
     */
    fun loadProblemQuestions(practiceProblemSetId: Long, iteration: Int, errorCount: Int, callback: ApiCallback<List<VtopProblemQuestion>>)

    fun loadProblemResult(practiceProblemSetId: Long, callback: ApiCallback<Any>)
}
