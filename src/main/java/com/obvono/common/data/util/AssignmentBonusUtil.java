/*
 * Formats assignment bonus amounts for display.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.AssignmentBonus;

import java.util.Locale;

public class AssignmentBonusUtil {

    /**
     * The distance surcharge as a plain dollar amount with two decimals and no currency sign, e.g.
     * "12.50" for 1250 cents.
     */
    public static String toUnformattedDollarAmount(AssignmentBonus assignmentBonus) {
        // Locale.US keeps the point as the decimal separator; under a German device locale %.2f
        // would write a comma instead.
        return String.format(Locale.US, "%.2f", assignmentBonus.getDistanceSurcharge() / 100.0);
    }
}
