/*
 * A Gson message body whose three exposed fields go out as "id", "enabled" and "type".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether this member's own video panel tool is on, as the member tells the peers.
 */
public class VideoPanelToolStatus {
  @SerializedName("id")
  @Expose
  private long sessionMemberId;

  @SerializedName("enabled")
  @Expose
  private boolean isEnabled;

  @SerializedName("type")
  @Expose
  private String type;

  /**
   * Leaves id at 0, enabled at false and type at null until a reader fills the fields.
   */
  public VideoPanelToolStatus() {
  }

  public VideoPanelToolStatus(long sessionMemberId, boolean isEnabled) {
    this.sessionMemberId = sessionMemberId;
    this.isEnabled = isEnabled;
    this.type = "VideoPanelTool";
  }
}
