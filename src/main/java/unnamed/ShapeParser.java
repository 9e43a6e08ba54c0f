/*
 * Reads one shape object from a Lottie JSON stream and dispatches on its type string to the parser
 * for that type. The reader is passed on positioned just after the type value. The sub-parser
 * reads the fields it needs, and anything left in the object is skipped here before the object is
 * closed. An optional numeric key, read only if it appears before the type, is passed to the el
 * branch alone.
 */
package unnamed;

import java.io.EOFException;

public class ShapeParser {
    /**
     * Index 0 is the type key and index 1 is the number key, matching the cases in the selectName
     * switch below.
     */
    public static JsonReader.JsonOptions typeOptions = JsonReader.JsonOptions.of(new String[]{"ty", "d"});

    public static TransitionFactory parseShape(JsonReader jsonReader, LottieComposition composition) throws EOFException, JsonParseException {
        String type = null;

        // Stays 2 when the number key is absent or comes after the type, because the scan stops at
        // the type key.
        int d = 2;

        jsonReader.beginObject();
        // Stop at the type; the parser for that shape reads the fields that follow it.
        typeLoop:
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(typeOptions)) {
                case 0:
                    type = jsonReader.nextString();
                    break typeLoop;
                case 1:
                    d = jsonReader.nextInt();
                    break;
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
            }
        }
        if (type == null) {
            return null;
        }

        TransitionFactory transition = null;
        switch (type) {
            case "gr":
                transition = GroupParser.parse(jsonReader, composition);
                break;
            case "st":
                transition = StrokeParser.parse(jsonReader, composition);
                break;
            case "gs":
                transition = GradientStrokeParser.parse(jsonReader, composition);
                break;
            case "fl":
                transition = FillParser.parse(jsonReader, composition);
                break;
            case "gf":
                transition = GradientFillParser.parse(jsonReader, composition);
                break;
            case "tr":
                transition = TransformParser.parse(jsonReader, composition);
                break;
            case "sh":
                transition = PathParser.parse(jsonReader, composition);
                break;
            case "el":
                transition = ShapeGroupParser.parse(jsonReader, composition, d);
                break;
            case "rc":
                transition = RectangleParser.parse(jsonReader, composition);
                break;
            case "tm":
                transition = TrimPathParser.parse(jsonReader, composition);
                break;
            case "sr":
                transition = StarParser.parse(jsonReader, composition);
                break;
            case "mm":
                transition = MergePathsParser.parse(jsonReader);
                composition.addWarning("Animation contains merge paths. Merge paths are only " +
                        "supported on KitKat+ and must be manually enabled by calling " +
                        "enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                transition = RepeatParser.parse(jsonReader, composition);
                break;
            // An unknown type only logs a warning, so transition stays null while the rest of the
            // object is still skipped and closed.
            default:
                Logger2.warn("Unknown shape type " + type);
        }

        // Consumes whatever the sub-parser left unread, or every remaining field for an unknown
        // type, so that endObject reaches the end of this object.
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }

        jsonReader.endObject();
        return transition;
    }
}
