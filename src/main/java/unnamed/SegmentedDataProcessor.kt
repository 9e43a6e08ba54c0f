/*
 * Splits a long string into JSON-wrapped segments, and on the receiving side joins segments back
 * together. Size is measured as the bytes the text takes once escaped into a JSON string and
 * encoded as UTF-8. split is stateless. reassemble keeps partial payloads in a map keyed by
 * segment id until every index has arrived, and reset clears that map. Both of those are
 * synchronized because they share the map.
 */
package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.UUID

/**
 * Pusher limits the size of a client event, so a long payload is sent as numbered segments and put
 * together again on the receiving side. A segment is a JSON object
 * {"segmentId", "segmentIndex", "segmentCount", "segmentData"}; anything else is a whole payload.
 */
class SegmentedDataProcessor {

    companion object {
        /** Bytes of escaped, UTF-8 encoded payload per segment, leaving room for the wrapper under Pusher's 10 kB. */
        const val MAX_SEGMENT_LENGTH = 8000
    }

    /**
     * Keyed by segmentId. Each array is sized by the segmentCount of the first segment seen for
     * that id, and an entry stays until its payload completes or reset runs.
     */
    private val pending = HashMap<String, Array<String?>>()

    /** The payload as it is when short enough, else its segments in order. */
    fun split(payload: String): List<String> {
        // Worked example: 8,000 ASCII letters measure 8,000 bytes and go whole, while 8,001
        // letters are split. The test uses <=, so exactly MAX_SEGMENT_LENGTH still goes whole.
        if (encodedSize(payload) <= MAX_SEGMENT_LENGTH) {
            return listOf(payload)
        }
        // A random id per payload keeps the segments of two payloads in flight from mixing on the
        // receiving side.
        val id = UUID.randomUUID().toString()
        val chunks = chunkByEncodedSize(payload)
        return chunks.mapIndexed { index, chunk ->
            val segment = JsonObject()
            segment.addProperty("segmentId", id)
            segment.addProperty("segmentIndex", index)
            segment.addProperty("segmentCount", chunks.size)
            segment.addProperty("segmentData", chunk)
            segment.toString()
        }
    }

    private fun chunkByEncodedSize(payload: String): List<String> {
        val chunks = ArrayList<String>()
        var start = 0
        var size = 0
        var i = 0
        while (i < payload.length) {
            // The loop steps one code point at a time, so a surrogate pair is never cut between
            // two segments.
            val end = payload.offsetByCodePoints(i, 1)
            // Cost per code point: an ASCII letter is 1 byte, a quote or backslash escapes to 2, é
            // is 2, and an emoji is 4.
            val cost = encodedSize(payload.substring(i, end))
            // The i > start test keeps a chunk from ever being empty. For example, 7,999 letters
            // followed by a 2-byte character close the chunk at 7,999 and start the next chunk
            // with that character.
            if (size + cost > MAX_SEGMENT_LENGTH && i > start) {
                chunks.add(payload.substring(start, i))
                start = i
                size = 0
            }
            size += cost
            i = end
        }
        chunks.add(payload.substring(start))
        return chunks
    }

    /** Bytes that the text takes inside a JSON string, escaped and UTF-8 encoded, without the quotes. */
    private fun encodedSize(text: String): Int =
        JsonPrimitive(text).toString().toByteArray(Charsets.UTF_8).size - 2

    /**
     * A whole payload is returned as it is; a segment is kept until all of its payload's segments
     * arrived, and then the payload is returned. Null while segments are missing.
     */
    @Synchronized
    fun reassemble(data: String): String? {
        // Input that is not JSON, or is JSON but not an object, is treated as a whole payload and
        // returned unchanged.
        val segment = try {
            JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
        if (segment == null || !segment.has("segmentId") || !segment.has("segmentData")) {
            return data
        }
        val id = segment.get("segmentId").asString
        // segmentCount and segmentIndex are read without checks: if either is missing, get() gives
        // null and the asInt call throws. An index outside the array also throws.
        val count = segment.get("segmentCount").asInt
        val parts = pending.getOrPut(id) { arrayOfNulls(count) }
        // A duplicate segment overwrites the same slot, so receiving it twice does no harm.
        parts[segment.get("segmentIndex").asInt] = segment.get("segmentData").asString
        if (parts.any { it == null }) {
            return null
        }
        pending.remove(id)
        // The chunks are consecutive substrings in index order, so joining them with no separator
        // restores the original payload exactly.
        return parts.joinToString("")
    }

    /** Drops the segments of unfinished payloads. */
    @Synchronized
    fun reset() {
        pending.clear()
    }
}
