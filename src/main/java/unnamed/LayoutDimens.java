/*
 * Holds two fixed integer ids named for large and small margins.
 */
package unnamed;

public final class LayoutDimens {
    public static final int marginLarge = 2131165307;
    public static final int marginSmall = 2131165306;
}
