/*
 * Holds an HTTP status code and a parsed JSON body, giving typed access to the body and to an
 * error message nested inside it.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponse {

    public int statusCode;
    /**
     * Set only through setBody; the constructor leaves it null.
     */
    public Object body;

    public JsonResponse(String type, int statusCode, String body) {
        this.statusCode = statusCode;
    }

    public JSONArray getJsonArray() {
        if (this.body instanceof JSONArray) {
            return (JSONArray) this.body;
        }
        // Callers must handle null here, unlike getJsonObject.
        return null;
    }

    public String getErrorMessage() {
        // Stays empty when the body has no error.message or reading it throws, so callers always
        // get a non-null string.
        String errorDisplayMessage = "";
        try {
            JSONObject jsonBody = getJsonObject();
            if (jsonBody != null && jsonBody.has("error") && jsonBody.getJSONObject("error").has("message")) {
                errorDisplayMessage = jsonBody.getJSONObject("error").getString("message");
                if (errorDisplayMessage != null && errorDisplayMessage.trim().length() > 0) {
                    // Adds a period only to non-blank text: {"error":{"message":"Bad token"}}
                    // yields "Bad token.", while "  " is returned unchanged.
                    errorDisplayMessage += ".";
                }
            }
        } catch (Exception ignored) {
        }
        return errorDisplayMessage;
    }

    public JSONObject getJsonObject() {
        if (this.body instanceof JSONObject) {
            return (JSONObject) this.body;
        }
        // An empty object instead of null lets callers chain has() checks without a null test.
        return new JSONObject();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
