/*
 * Gson fills the one questionId field from the key of that name, and only a getter reads it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The question whose answer the tutor revealed.
 */
public class RevealAnswerPayload {
  @SerializedName("questionId")
  @Expose
  private long questionId;

  public long getQuestionId() {
    return questionId;
  }
}
