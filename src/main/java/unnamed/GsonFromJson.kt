/*
 * Parses JSON into the given type. Missing input or a JsonParseException gives null, while any
 * other exception still propagates.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParseException

/** Reads JSON that may be missing or malformed: null instead of an exception. */
object GsonFromJson {
    fun <T> fromJson(gson: Gson, json: String?, type: Class<T>): T? {
        if (json == null) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }
}
