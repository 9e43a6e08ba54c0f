/*
 * A table indexed by PageLoadType ordinal: REFRESH gives 1, PREPEND 2, APPEND 3, and any other
 * constant 0.
 */
package unnamed;

/** Maps {@link PageLoadType} ordinals to switch case numbers. */
public final class LoadTypeSwitchMap {
    /**
     * Sizing the array by values().length makes every ordinal a valid index.
     */
    public static final int[] $SwitchMap$unnamed$PageLoadType = new int[PageLoadType.values().length];

    static {
        $SwitchMap$unnamed$PageLoadType[PageLoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$unnamed$PageLoadType[PageLoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$unnamed$PageLoadType[PageLoadType.APPEND.ordinal()] = 3;
    }
}
