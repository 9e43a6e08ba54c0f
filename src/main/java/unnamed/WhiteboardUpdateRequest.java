/*
 * Gson writes the single instructions string under that key. There is no setter, so a request is
 * fixed once built.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A whiteboard update sent to the session's peers: the drawing instructions to apply.
 */
public class WhiteboardUpdateRequest {
  @SerializedName("instructions")
  @Expose
  private String instructions;

  public WhiteboardUpdateRequest(String instructions) {
    this.instructions = instructions;
  }
}
