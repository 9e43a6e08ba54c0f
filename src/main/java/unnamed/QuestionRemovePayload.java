/*
 * Gson fills the single questionId field from the key of that name, and the class offers only a
 * getter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The question the tutor removed from the session.
 */
public class QuestionRemovePayload {
  @SerializedName("questionId")
  @Expose
  private long questionId;

  public long getQuestionId() {
    return questionId;
  }
}
