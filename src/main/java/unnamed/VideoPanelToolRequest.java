package unnamed;

public class VideoPanelToolRequest {
  @k03("id")
  @ii0
  private long sessionMemberId;

  @k03("toggleCompanion")
  @ii0
  private boolean isCompanionJoined;

  @k03("type")
  @ii0
  private String type;

  public VideoPanelToolRequest() {
  }

  public VideoPanelToolRequest(long sessionMemberId, boolean isCompanionJoined) {
    this.sessionMemberId = sessionMemberId;
    this.isCompanionJoined = isCompanionJoined;
    this.type = "VideoPanelTool";
  }
}
