/*
 * Gson fills the one long questionId from the JSON field of that name; when the field is absent it
 * stays 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The question whose explanation the tutor revealed.
 */
public class RevealExplanationPayload {
  @SerializedName("questionId")
  @Expose
  private long questionId;

  public long getQuestionId() {
    return questionId;
  }
}
