/*
 * Parses a flat list of numbers into a GradientColor. The first colorCount groups of four give
 * each color stop's position, red, green and blue; any numbers after them are position/opacity
 * pairs. parse reads the values and builds positions and fully opaque colors, then
 * applyOpacityStops rewrites each color's alpha from the opacity pairs at that color's position.
 */
package unnamed;

import android.graphics.Color;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public class GradientColorParser implements ValueParser<GradientColor> {

    /**
     * Number of color stops. A value of -1 makes parse derive the count from the values and store
     * it here, so later parses reuse that count.
     */
    public int colorCount;

    public GradientColorParser(int colorCount) {
        this.colorCount = colorCount;
    }

    public final void applyOpacityStops(GradientColor gradientColor, List<Float> array) {
        // Count of leading values that belong to color stops, four per stop; only values past this
        // index are opacity data.
        final int opacityStops = this.colorCount * 4;
        if (array.size() <= opacityStops)  {
            return;
        }

        // Now that we know the number of alphas that exist, we can pull them out
        final int alphaStops = (array.size() - opacityStops) / 2;
        double[] positions = new double[alphaStops];
        double[] opacities = new double[alphaStops];

        // Parity of the absolute index picks the field. This works because the start index is a
        // multiple of four, so each pair begins on an even index. Example: colorCount 2 and 12
        // values give pairs at indexes 8-9 and 10-11.
        for (int i = opacityStops, xIndex = 0, opacityIndex = 0; i < array.size(); i++) {
            if (i % 2 == 0) {
                positions[xIndex] = array.get(i);
            } else {
                opacities[opacityIndex] = array.get(i);
                opacityIndex++;
                xIndex++;
            }
        }

        for (int i = 0; i < gradientColor.getSize(); i++) {
            int color = gradientColor.getColors()[i];
            double x = gradientColor.getPositions()[i];
            int alpha = interpolateOpacity(x, positions, opacities);
            gradientColor.getColors()[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /**
     * Returns the opacity at x, interpolated between the stops and scaled by 255.
     */
    public final int interpolateOpacity(double x, double[] positions, double[] opacities) {
        double alpha;
        // Finds the first stop at or beyond x and blends it with the stop before it; clamping t
        // makes any x before the first stop take the first opacity. Example: positions {0, 1},
        // opacities {0.2, 1.0} and x 0.5 give t 0.5, alpha 0.6 and a result of 153.
        for (int i = 1; i < positions.length; i++) {
            double lastPosition = positions[i - 1];
            double position = positions[i];
            if (positions[i] >= x) {
                double t = MathUtils.clamp((x - lastPosition) / (position - lastPosition), 0.0, 1.0);
                alpha = MathUtils.lerp(opacities[i-1], opacities[i], t);
                return (int)(alpha * 255);
            }
        }

        // No stop at or beyond x: use the last opacity.
        alpha = opacities[opacities.length - 1];
        return (int)(alpha * 255);
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws EOFException, JsonParseException {
        List<Float> array = new ArrayList<>();
        // Values may come wrapped in an array or as bare values in the current container; hasNext
        // reads until that container ends.
        boolean inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (inArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            array.add((float) reader.nextDouble());
        }
        if (inArray) {
            reader.endArray();
        }

        if (colorCount == -1) {
            // Example: 8 values give 2 stops.
            colorCount = array.size() / 4;
        }

        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        int r = 0 , g = 0, b = 0;
        for (int i = 0; i < colorCount * 4; i++) {
            int colorPosition = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    // Position of the color stop, nudged forward if it does not increase.
                    if (colorPosition > 0 && positions[colorPosition - 1] >= value) {
                        // Example: a previous position of 0.5 and a value of 0.5 give 0.51.
                        positions[colorPosition] = (float) value + 0.01f;
                    } else {
                        positions[colorPosition] = (float) value;
                    }
                    break;
                case 1:
                    // Channels arrive in 0..1 and are scaled to 0..255, truncating.
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    b = (int) (value * 255);
                    // Alpha starts at 255 and is replaced later only if opacity pairs follow the
                    // color values.
                    colors[colorPosition] = Color.argb(255, r, g, b);
                    break;
            }
        }

        GradientColor gradientColor = new GradientColor(positions, colors);
        applyOpacityStops(gradientColor, array);
        return gradientColor;
    }
}
