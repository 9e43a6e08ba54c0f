package unnamed;

/**
 * Fields are filled only through JSON mapping; there are no setters.
 */
public class EventMessage {
  @Exposed
  @JsonKey("event") private String event;
  @Exposed
  @JsonKey("jsonString") private String jsonString;

  public String getEvent() {
    return event;
  }

  public String getJsonString() {
    return jsonString;
  }
}
