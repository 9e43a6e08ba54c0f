package unnamed;

/**
 * Fields are filled only through JSON mapping; there are no setters.
 */
public class EventMessage {
  @Exposed
  @FieldKey("event") private String event;
  @Exposed
  @FieldKey("jsonString") private String jsonString;

  public String getEvent() {
    return event;
  }

  public String getJsonString() {
    return jsonString;
  }
}
