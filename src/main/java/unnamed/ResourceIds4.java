/*
 * Holds one int resource id, assigned once in a static initializer.
 */
package unnamed;

public final class ResourceIds4 {
    public static final int resourceId;

    static {
        resourceId = 2130968782;
    }
}
