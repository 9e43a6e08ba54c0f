/*
 * Holds two fixed integer ids named as the first and second view ids.
 */
package unnamed;

public final class ViewIds {
    public static final int firstViewId = 2131363031;
    public static final int secondViewId = 2131363032;
}
