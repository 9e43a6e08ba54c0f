/*
 * Gson data holder pairing an event name with a JSON payload kept as a raw string, exposed only
 * through getters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventMessage {
  @Expose
  @SerializedName("event") private String event;
  @Expose
  @SerializedName("jsonString") private String jsonString;

  public String getEvent() {
    return event;
  }

  public String getJsonString() {
    return jsonString;
  }
}
