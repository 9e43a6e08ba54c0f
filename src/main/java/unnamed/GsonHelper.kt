/*
 * Like GsonFromJson, except the input must be non-null and a parse failure is logged with the
 * type's simple name before null is returned.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Parsing of peer payloads: a payload that is not valid JSON for the type is logged and read as
 * null, so one bad event from a peer does not break the channel.
 */
object GsonHelper {
    fun <T> fromJson(gson: Gson, json: String, type: Class<T>): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            Logger2.error("Unable to parse %s: %s", type.simpleName, e.message)
            null
        }
    }
}
