/*
 * Holds five lookup tables, each indexed by a PageLoadType ordinal and holding a small case
 * number. A constant that a table does not list reads 0, because new int arrays start zeroed. Each
 * table is sized to PageLoadType.values().length, so it stays in range when constants are added.
 * Lookups read the table at a constant's ordinal and branch on the number found.
 */
package unnamed;

public final class ListUpdateModeSwitchMap {
    /**
     * Maps REFRESH to 1; every other constant reads 0.
     */
    public static final int[] $SwitchMap$unnamed$PageLoadType = new int[PageLoadType.values().length];
    public static final int[] $SwitchMap$unnamed$PageLoadType$;
    public static final int[] $SwitchMap$unnamed$PageLoadType$$;
    public static final int[] $SwitchMap$unnamed$PageLoadType$$$;
    public static final int[] $SwitchMap$unnamed$PageLoadType$$$$;

    static {
        PageLoadType refresh = PageLoadType.REFRESH;
        $SwitchMap$unnamed$PageLoadType[refresh.ordinal()] = 1;
        $SwitchMap$unnamed$PageLoadType$ = new int[PageLoadType.values().length];
        $SwitchMap$unnamed$PageLoadType$[refresh.ordinal()] = 1;
        // Example: PREPEND gives 1, APPEND gives 2, REFRESH gives 3; any other constant gives 0.
        $SwitchMap$unnamed$PageLoadType$$ = new int[PageLoadType.values().length];
        PageLoadType prepend = PageLoadType.PREPEND;
        $SwitchMap$unnamed$PageLoadType$$[prepend.ordinal()] = 1;
        PageLoadType append = PageLoadType.APPEND;
        $SwitchMap$unnamed$PageLoadType$$[append.ordinal()] = 2;
        $SwitchMap$unnamed$PageLoadType$$[refresh.ordinal()] = 3;
        // Maps PREPEND to 1 and APPEND to 2; REFRESH reads 0 here.
        $SwitchMap$unnamed$PageLoadType$$$ = new int[PageLoadType.values().length];
        $SwitchMap$unnamed$PageLoadType$$$[prepend.ordinal()] = 1;
        $SwitchMap$unnamed$PageLoadType$$$[append.ordinal()] = 2;
        $SwitchMap$unnamed$PageLoadType$$$$ = new int[PageLoadType.values().length];
        $SwitchMap$unnamed$PageLoadType$$$$[prepend.ordinal()] = 1;
    }
}
