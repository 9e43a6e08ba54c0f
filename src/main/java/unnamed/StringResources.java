package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource values as text for HTML pages.
 */
public final class StringResources {

    private StringResources() {
    }

    /** A colour resource as CSS "#RRGGBB" (its alpha is dropped). */
    public static String getColorString(Context context, int colorResId) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorResId));
    }
}
