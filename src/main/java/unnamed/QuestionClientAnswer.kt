/*
 * Holds three ids of an answer. Each field carries both @Expose and @SerializedName, so Gson reads
 * and writes it under the given key even when it skips non-exposed fields. The functions return
 * the stored values unchanged.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An answer a member picked for a working question of a practice set, as the peers are told of it
 * on the question channel.
 */
class QuestionClientAnswer(
    @SerializedName("answerId") @Expose private val answerId: Long,
    @SerializedName("practiceSetId") @Expose private val practiceSetId: Long,
    @SerializedName("questionId") @Expose private val questionId: Long
) {
    fun answerId(): Long = answerId

    fun practiceSetId(): Long = practiceSetId

    fun questionId(): Long = questionId
}
