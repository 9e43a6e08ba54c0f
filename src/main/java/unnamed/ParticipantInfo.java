/*
 * Gives a participant user's friendly name and its attributes as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * What the provider knows of a participant's user.
 */
public interface ParticipantInfo {

    JSONObject getAttributes();

    String getFriendlyName();
}
