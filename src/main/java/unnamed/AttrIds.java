/*
 * Pairs seven multi-entry int arrays and three one-entry arrays with index constants. Each array
 * is named after its first id, and each ATTR_INDEX_<id> constant holds the zero-based slot where
 * that id sits in the one array that lists it. Every array lists its ids in ascending order, and
 * no id appears in two arrays, so an id's index constant and its array name together locate it.
 * Inserting, removing or reordering an id in an array shifts the slots after it, and the matching
 * index constants must then change as well.
 */
package unnamed;

public final class AttrIds {
    /**
     * Slots 4 to 13 of ATTRS_2130969351. Slots 0 to 3 of that array hold the ids 2130969351 to
     * 2130969354, whose constants come later in this list.
     */
    public static final int ATTR_INDEX_2130969355 = 4;
    public static final int ATTR_INDEX_2130969356 = 5;
    public static final int ATTR_INDEX_2130969357 = 6;
    public static final int ATTR_INDEX_2130969358 = 7;
    public static final int ATTR_INDEX_2130969359 = 8;
    public static final int ATTR_INDEX_2130969360 = 9;
    public static final int ATTR_INDEX_2130969361 = 10;
    public static final int ATTR_INDEX_2130969362 = 11;
    public static final int ATTR_INDEX_2130969363 = 12;
    public static final int ATTR_INDEX_2130969364 = 13;
    /**
     * Slots of ATTRS_2130969434. The ids 2130969437 and 2130969438 are not in that array, so
     * 2130969439 takes slot 3 right after 2130969436.
     */
    public static final int ATTR_INDEX_2130969434 = 0;
    public static final int ATTR_INDEX_2130969435 = 1;
    public static final int ATTR_INDEX_2130969436 = 2;
    public static final int ATTR_INDEX_2130969439 = 3;
    public static final int ATTR_INDEX_2130969440 = 4;
    public static final int ATTR_INDEX_2130969441 = 5;
    /**
     * Both are 0 because each of these ids is the lone entry of its own one-element array.
     */
    public static final int ATTR_INDEX_2130969438 = 0;
    public static final int ATTR_INDEX_2130969437 = 0;
    /**
     * From here the constants for ATTRS_2130968678 are interleaved with those of other arrays. For
     * example, 2130969504 is 7 and 2130969576 is 8, the last two of its nine slots.
     */
    public static final int ATTR_INDEX_2130968678 = 0;
    public static final int ATTR_INDEX_2130969203 = 1;
    public static final int ATTR_INDEX_2130969226 = 2;
    public static final int ATTR_INDEX_2130969368 = 3;
    public static final int ATTR_INDEX_2130969369 = 4;
    public static final int ATTR_INDEX_2130969207 = 0;
    public static final int ATTR_INDEX_2130969370 = 5;
    public static final int ATTR_INDEX_2130969372 = 6;
    /**
     * 2130969031 and 2130969580 to 2130969585 fill slots 0 to 6 of ATTRS_2130969031.
     */
    public static final int ATTR_INDEX_2130969031 = 0;
    public static final int ATTR_INDEX_2130969504 = 7;
    public static final int ATTR_INDEX_2130969580 = 1;
    public static final int ATTR_INDEX_2130969576 = 8;
    public static final int ATTR_INDEX_2130969581 = 2;
    public static final int ATTR_INDEX_2130969582 = 3;
    public static final int ATTR_INDEX_2130969594 = 0;
    public static final int ATTR_INDEX_2130969583 = 4;
    public static final int ATTR_INDEX_2130969584 = 5;
    /**
     * 2130969602 to 2130969609 fill slots 0 to 7 of ATTRS_2130969602.
     */
    public static final int ATTR_INDEX_2130969602 = 0;
    public static final int ATTR_INDEX_2130969585 = 6;
    public static final int ATTR_INDEX_2130969603 = 1;
    public static final int ATTR_INDEX_2130969604 = 2;
    /**
     * Slots 0 to 9 of ATTRS_2130968911, which runs from 2130968911 through 2130969227 to
     * 2130969325.
     */
    public static final int ATTR_INDEX_2130968911 = 0;
    public static final int ATTR_INDEX_2130969605 = 3;
    public static final int ATTR_INDEX_2130968912 = 1;
    public static final int ATTR_INDEX_2130969606 = 4;
    public static final int ATTR_INDEX_2130968952 = 2;
    public static final int ATTR_INDEX_2130969607 = 5;
    public static final int ATTR_INDEX_2130968953 = 3;
    public static final int ATTR_INDEX_2130969608 = 6;
    public static final int ATTR_INDEX_2130969227 = 4;
    public static final int ATTR_INDEX_2130969609 = 7;
    public static final int ATTR_INDEX_2130969321 = 5;
    public static final int ATTR_INDEX_2130969322 = 6;
    public static final int ATTR_INDEX_2130969323 = 7;
    public static final int ATTR_INDEX_2130969324 = 8;
    public static final int ATTR_INDEX_2130969325 = 9;
    public static final int ATTR_INDEX_2130969351 = 0;
    public static final int ATTR_INDEX_2130969352 = 1;
    public static final int ATTR_INDEX_2130969353 = 2;
    public static final int ATTR_INDEX_2130969354 = 3;
    public static final int[] ATTRS_2130969207 = {2130969207};
    public static final int[] ATTRS_2130969031 = new int[]{
            2130969031,
            2130969580,
            2130969581,
            2130969582,
            2130969583,
            2130969584,
            2130969585
    };
    public static final int[] ATTRS_2130968911 = new int[]{
            2130968911,
            2130968912,
            2130968952,
            2130968953,
            2130969227,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325
    };
    public static final int[] ATTRS_2130969351 = new int[]{
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364
    };
    public static final int[] ATTRS_2130969434 = new int[]{
            2130969434,
            2130969435,
            2130969436,
            2130969439,
            2130969440,
            2130969441
    };
    public static final int[] ATTRS_2130969438 = {2130969438};
    public static final int[] ATTRS_2130969437 = {2130969437};
    public static final int[] ATTRS_2130968678 = {
            2130968678,
            2130969203,
            2130969226,
            2130969368,
            2130969369,
            2130969370,
            2130969372,
            2130969504,
            2130969576
    };
    public static final int[] ATTRS_2130969594 = {2130969594};
    public static final int[] ATTRS_2130969602 = new int[]{
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609
    };
}
