/*
 * Reads a JSON integer, scales it by a float and rounds to the nearest int, so 3 at scale 1.5
 * gives 5.
 */
package unnamed;

import java.io.EOFException;

public class FloatScaledIntegerDecoder implements ValueParser<Integer> {
    public static final FloatScaledIntegerDecoder INSTANCE = new FloatScaledIntegerDecoder();

    public Integer decode(JsonReader reader, float scale) throws EOFException, JsonParseException {
        return Integer.valueOf(Math.round(((float) JsonUtils.readInt(reader)) * scale));
    }
}
