/*
 * Holds two integer identifiers as public constants.
 */
package unnamed;

public final class ResourceIds2 {
    public static final int firstResId = 2130968620;
    public static final int secondResId = 2130969259;

}
