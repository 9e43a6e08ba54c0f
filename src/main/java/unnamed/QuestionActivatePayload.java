/*
 * Gson maps the JSON key questionId to this field. With no setter, the value comes only from
 * deserialization and stays 0 when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The question the tutor made active in the session.
 */
public class QuestionActivatePayload {
  @SerializedName("questionId")
  @Expose
  private long questionId;

  public long getQuestionId() {
    return questionId;
  }
}
