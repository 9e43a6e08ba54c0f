/*
 * Reads one JSON shape object into a ShapeGroup. Absent keys leave name, position and shape null
 * and removed false.
 */
package unnamed;

import android.graphics.PointF;

import java.io.EOFException;

public class ShapeGroupParser {
    /**
     * Order matters: selectName returns the index in this list, so case 0 is "nm" and case 4 is
     * "d".
     */
    public static JsonReader.JsonOptions names = JsonReader.JsonOptions.of("nm", "p", "s", "hd", "d");

    public static ShapeGroup parse(JsonReader reader, LottieComposition composition, int shapePosition) throws EOFException, JsonParseException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableShape shape = null;
        boolean removed = false;
        // The draw direction starts from the caller's shapePosition. A later "d" value replaces
        // it, and both treat 3 as reversed.
        boolean reversedDraw = shapePosition == 3;

        while (reader.hasNext()) {
            switch (reader.selectName(names)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = PathValueParser.parse(reader, composition);
                    break;
                case 2:
                    shape = ShapeDataParser.parseShape(reader, composition);
                    break;
                case 3:
                    removed = reader.nextBoolean();
                    break;
                case 4:
                    reversedDraw = reader.nextInt() == 3;
                    break;
                default:
                    // Unknown keys are consumed name and value, so the reader stays on the next
                    // key.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        return new ShapeGroup(name, position, shape, reversedDraw, removed);
    }
}
