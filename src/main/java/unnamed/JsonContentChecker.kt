/*
 * Searches a canvas JSON tree depth first for an object that matches a predicate. Anything that is
 * not an object holding an "objects" array counts as empty and gives false.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Looks through the objects of a whiteboard canvas JSON ({"objects": [...]}, groups holding
 * their own "objects").
 */
object JsonContentChecker {
    /** True when some object of the canvas satisfies the predicate. */
    fun matches(canvas: JsonElement, predicate: (JsonObject) -> Boolean): Boolean {
        if (!canvas.isJsonObject) return false
        val objects = canvas.asJsonObject.get("objects")
        if (objects == null || !objects.isJsonArray) return false
        return objects.asJsonArray.any {
            // Each element is tested itself first, then its own "objects" array through the
            // recursive call if it is a group. Non-object elements are skipped, and any stops at
            // the first hit.
            it.isJsonObject && (predicate(it.asJsonObject) || matches(it, predicate))
        }
    }

    /** True when some object carries one of the given properties. */
    fun hasCustomProperties(canvas: JsonElement, properties: List<String>): Boolean =
        matches(canvas) { obj -> properties.any { obj.has(it) } }
}
