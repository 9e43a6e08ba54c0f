package unnamed

import androidx.core.graphics.ColorUtils

/**
 * A color counts as light when its relative luminance is above the midpoint.
 */
fun Int.isLightColor(): Boolean = ColorUtils.calculateLuminance(this) > 0.5
