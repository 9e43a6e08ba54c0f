/*
 * Holds one practice-set question with its mutable working flag, session question id and selected
 * answer id. The selection starts null. It is read through selectedAnswerId() and replaced by
 * selectAnswer.
 */
package unnamed

import com.obvono.common.data.VtopProblemQuestion

/**
 * A question of an LLP practice set as the practice views show it: the problem question, whether
 * it is one of the session's working questions (added to the set, with the id the session gave it)
 * and the answer selected for it, if any.
 */
class PracticeSetQuestion(
    val practiceSetId: Long,
    val vtopProblemQuestion: VtopProblemQuestion,
    var isWorking: Boolean,
    var vtopQuestionId: Long? = null
) {
    private var selectedAnswerId: Long? = null

    fun selectedAnswerId(): Long? = selectedAnswerId

    /** null clears the selection. */
    fun selectAnswer(answerId: Long?) {
        selectedAnswerId = answerId
    }
}
