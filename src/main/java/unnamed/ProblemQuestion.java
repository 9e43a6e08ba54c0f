/*
 * Gson data holder for one problem question; its id is read from the JSON key question_id and is
 * included when Gson serializes only Expose-marked fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemQuestion {

    @Expose
    @SerializedName("question_id")
    private long problemQuestionId;

    public ProblemQuestion() {
    }

    public long getProblemQuestionId() {
        return problemQuestionId;
    }

}
