/*
 * Gson maps answerIndex to and from the JSON key of the same name. It stays 0 when that key is
 * absent, and the setter lets code fill it in before serializing.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer a participant selected for the question shown in the session, by index.
 */
public class QuestionAnswerSelectPayload {
  @SerializedName("answerIndex")
  @Expose
  private int answerIndex;

  public int getAnswerIndex() {
    return answerIndex;
  }

  public void setAnswerIndex(int answerIndex) {
    this.answerIndex = answerIndex;
  }
}
