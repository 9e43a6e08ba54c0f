/*
 * Holds a request body that Gson maps to the keys id, toggleCompanion and type. Only the
 * two-argument constructor fixes type to "VideoPanelTool", while the empty constructor leaves it
 * null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoPanelToolRequest {
  @SerializedName("id")
  @Expose
  private long sessionMemberId;

  @SerializedName("toggleCompanion")
  @Expose
  private boolean isCompanionJoined;

  @SerializedName("type")
  @Expose
  private String type;

  public VideoPanelToolRequest() {
  }

  public VideoPanelToolRequest(long sessionMemberId, boolean isCompanionJoined) {
    this.sessionMemberId = sessionMemberId;
    this.isCompanionJoined = isCompanionJoined;
    this.type = "VideoPanelTool";
  }
}
