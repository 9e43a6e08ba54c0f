/*
 * Holds fixed integer tables: 43 arrays named styleable01 to styleable43, each an ordered list of
 * 32-bit IDs, plus int constants that name positions inside them. A caller that fetches values in
 * the order of one of these arrays reads a given entry back by passing the matching
 * styleableNNIndexK, so each constant is meaningful only against its own array. There are no
 * methods and no changing state; the constants are compile-time values and the arrays are built
 * once when the class initializes. Whenever an array is edited, styleableNN[styleableNNIndexK]
 * must still be the intended ID.
 */
package unnamed;

/**
 * The Resource ID helper class.
 * Each styleableNNIndexK field is the position of an attribute within the array styleableNN.
 */
public final class ResourceIds {
    /**
     * Every constant holds, in hex, the same number that ends its name: 0x00000005 is 5, so
     * styleable04[5] is 0x7f04016f. As static final ints with constant initializers, they are
     * compile-time constants that javac copies into each class using them. A changed value
     * therefore reaches a caller only when that caller is recompiled.
     */
    public final static int styleable04Index5 = 0x00000005;
    /**
     * Constants for different arrays are interleaved, and their textual order has no effect. Only
     * the prefix before Index ties a constant to its array. Here 0x12 is 18, and styleable08[18]
     * is 0x7f0400ae.
     */
    public final static int styleable08Index18 = 0x00000012;
    /**
     * styleable12 has no constant for position 1; this one names position 2, where styleable12[2]
     * is 0x7f0401a7. The same ID sits at position 8 of styleable14 and position 31 of styleable08,
     * so an index taken from one array cannot be reused on another.
     */
    public final static int styleable12Index2 = 0x00000002;
    /**
     * Positions 16 and 17 of styleable19 have no constant, so its numbering jumps from Index15 to
     * Index18. Position 18 holds 0x7f04034e, the element just after 0x7f040321.
     */
    public final static int styleable19Index18 = 0x00000012;
    public final static int styleable29Index2 = 0x00000002;
    public final static int styleable34Index14 = 0x0000000e;
    public final static int styleable39Index6 = 0x00000006;
    /**
     * 0x2a is 42, and styleable41[42] is 0x7f0402c2. styleable41 holds 62 entries, so its valid
     * positions run from 0 to 61 and Index61 is the last.
     */
    public final static int styleable41Index42 = 0x0000002a;
    public final static int styleable04Index6 = 0x00000006;
    public final static int styleable08Index19 = 0x00000013;
    public final static int styleable12Index3 = 0x00000003;
    public final static int styleable19Index19 = 0x00000013;
    public final static int styleable29Index3 = 0x00000003;
    public final static int styleable34Index15 = 0x0000000f;
    public final static int styleable39Index7 = 0x00000007;
    public final static int styleable41Index43 = 0x0000002b;
    public final static int styleable04Index7 = 0x00000007;
    public final static int styleable08Index20 = 0x00000014;
    public final static int styleable12Index4 = 0x00000004;
    public final static int styleable29Index4 = 0x00000004;
    public final static int styleable34Index16 = 0x00000010;
    public final static int styleable39Index8 = 0x00000008;
    public final static int styleable41Index44 = 0x0000002c;
    public final static int styleable04Index8 = 0x00000008;
    public final static int styleable08Index21 = 0x00000015;
    /**
     * styleable20 has three entries, so its constants run only from 0 to 2; Index0 reaches
     * 0x7f04009d.
     */
    public final static int styleable20Index0 = 0x00000000;
    public final static int styleable29Index5 = 0x00000005;
    public final static int styleable34Index17 = 0x00000011;
    public final static int styleable39Index9 = 0x00000009;
    public final static int styleable41Index45 = 0x0000002d;
    public final static int styleable04Index9 = 0x00000009;
    public final static int styleable08Index22 = 0x00000016;
    public final static int styleable13Index0 = 0x00000000;
    public final static int styleable20Index1 = 0x00000001;
    public final static int styleable29Index6 = 0x00000006;
    public final static int styleable39Index10 = 0x0000000a;
    public final static int styleable41Index46 = 0x0000002e;
    public final static int styleable04Index10 = 0x0000000a;
    public final static int styleable08Index23 = 0x00000017;
    public final static int styleable13Index1 = 0x00000001;
    public final static int styleable20Index2 = 0x00000002;
    public final static int styleable29Index7 = 0x00000007;
    public final static int styleable35Index0 = 0x00000000;
    /**
     * styleable39 has 16 entries, but constants exist only for positions 0 to 10, 12 and 14.
     * Position 12 (0x0c) holds 0x7f040190, the array's first 0x7f-prefixed entry.
     */
    public final static int styleable39Index12 = 0x0000000c;
    public final static int styleable41Index47 = 0x0000002f;
    public final static int styleable08Index24 = 0x00000018;
    public final static int styleable29Index8 = 0x00000008;
    public final static int styleable35Index1 = 0x00000001;
    /**
     * 0x0e is 14, which reaches 0x7f040384 in styleable39, the third of its four 0x7f-prefixed
     * values.
     */
    public final static int styleable39Index14 = 0x0000000e;
    public final static int styleable41Index48 = 0x00000030;
    public final static int styleable05Index0 = 0x00000000;
    public final static int styleable08Index25 = 0x00000019;
    public final static int styleable14Index0 = 0x00000000;
    /**
     * styleable21's constants start at position 1. Position 0, holding 0x0101020d, has no
     * constant, while Index1 to Index8 cover the remaining eight entries.
     */
    public final static int styleable21Index1 = 0x00000001;
    public final static int styleable29Index9 = 0x00000009;
    public final static int styleable35Index2 = 0x00000002;
    public final static int styleable41Index49 = 0x00000031;
    public final static int styleable05Index1 = 0x00000001;
    public final static int styleable08Index26 = 0x0000001a;
    public final static int styleable14Index1 = 0x00000001;
    public final static int styleable21Index2 = 0x00000002;
    public final static int styleable29Index10 = 0x0000000a;
    public final static int styleable35Index3 = 0x00000003;
    public final static int styleable40Index0 = 0x00000000;
    public final static int styleable41Index50 = 0x00000032;
    public final static int styleable05Index2 = 0x00000002;
    public final static int styleable08Index27 = 0x0000001b;
    public final static int styleable14Index2 = 0x00000002;
    public final static int styleable21Index3 = 0x00000003;
    public final static int styleable29Index11 = 0x0000000b;
    public final static int styleable35Index4 = 0x00000004;
    public final static int styleable41Index51 = 0x00000033;
    public final static int styleable05Index3 = 0x00000003;
    public final static int styleable08Index28 = 0x0000001c;
    public final static int styleable14Index3 = 0x00000003;
    public final static int styleable21Index4 = 0x00000004;
    public final static int styleable29Index12 = 0x0000000c;
    public final static int styleable35Index5 = 0x00000005;
    public final static int styleable41Index0 = 0x00000000;
    /**
     * The constants for styleable41 skip positions 52 and 53, which hold 0x7f04031e and
     * 0x7f040321. Position 54 lands on 0x7f040340. Inserting or removing any earlier element would
     * leave this value pointing one slot off.
     */
    public final static int styleable41Index54 = 0x00000036;
    public final static int styleable05Index4 = 0x00000004;
    public final static int styleable08Index29 = 0x0000001d;
    public final static int styleable14Index4 = 0x00000004;
    public final static int styleable21Index5 = 0x00000005;
    public final static int styleable29Index13 = 0x0000000d;
    public final static int styleable35Index6 = 0x00000006;
    public final static int styleable41Index1 = 0x00000001;
    public final static int styleable41Index55 = 0x00000037;
    public final static int styleable05Index5 = 0x00000005;
    public final static int styleable08Index30 = 0x0000001e;
    public final static int styleable14Index5 = 0x00000005;
    public final static int styleable21Index6 = 0x00000006;
    public final static int styleable29Index14 = 0x0000000e;
    public final static int styleable35Index7 = 0x00000007;
    public final static int styleable41Index2 = 0x00000002;
    public final static int styleable41Index56 = 0x00000038;
    public final static int styleable05Index6 = 0x00000006;
    public final static int styleable08Index31 = 0x0000001f;
    public final static int styleable14Index6 = 0x00000006;
    public final static int styleable21Index7 = 0x00000007;
    public final static int styleable29Index15 = 0x0000000f;
    public final static int styleable41Index3 = 0x00000003;
    public final static int styleable41Index57 = 0x00000039;
    public final static int styleable05Index7 = 0x00000007;
    public final static int styleable08Index32 = 0x00000020;
    public final static int styleable14Index7 = 0x00000007;
    public final static int styleable21Index8 = 0x00000008;
    public final static int styleable29Index16 = 0x00000010;
    public final static int styleable36Index0 = 0x00000000;
    public final static int styleable41Index4 = 0x00000004;
    public final static int styleable41Index58 = 0x0000003a;
    public final static int styleable05Index8 = 0x00000008;
    public final static int styleable08Index33 = 0x00000021;
    public final static int styleable14Index8 = 0x00000008;
    public final static int styleable29Index17 = 0x00000011;
    public final static int styleable41Index5 = 0x00000005;
    public final static int styleable41Index59 = 0x0000003b;
    public final static int styleable05Index9 = 0x00000009;
    public final static int styleable08Index34 = 0x00000022;
    public final static int styleable14Index9 = 0x00000009;
    public final static int styleable22Index0 = 0x00000000;
    public final static int styleable29Index18 = 0x00000012;
    public final static int styleable37Index0 = 0x00000000;
    public final static int styleable41Index6 = 0x00000006;
    public final static int styleable41Index60 = 0x0000003c;
    public final static int styleable05Index10 = 0x0000000a;
    public final static int styleable08Index35 = 0x00000023;
    public final static int styleable14Index10 = 0x0000000a;
    public final static int styleable22Index1 = 0x00000001;
    public final static int styleable29Index19 = 0x00000013;
    public final static int styleable37Index1 = 0x00000001;
    public final static int styleable41Index7 = 0x00000007;
    public final static int styleable41Index61 = 0x0000003d;
    public final static int styleable05Index11 = 0x0000000b;
    /**
     * styleable08 has no Index36. Position 37 (0x25) selects 0x7f040326, two places after
     * 0x7f04031e at position 35.
     */
    public final static int styleable08Index37 = 0x00000025;
    public final static int styleable14Index11 = 0x0000000b;
    public final static int styleable22Index2 = 0x00000002;
    public final static int styleable29Index20 = 0x00000014;
    public final static int styleable37Index2 = 0x00000002;
    public final static int styleable41Index8 = 0x00000008;
    public final static int styleable08Index38 = 0x00000026;
    public final static int styleable14Index12 = 0x0000000c;
    public final static int styleable22Index3 = 0x00000003;
    public final static int styleable41Index9 = 0x00000009;
    public final static int styleable42Index0 = 0x00000000;
    public final static int styleable06Index0 = 0x00000000;
    public final static int styleable08Index39 = 0x00000027;
    /**
     * styleable14 has no Index13 or Index14. Position 15 (0x0f) reaches 0x7f040326, and Index16
     * ends the array at 0x7f0403ea.
     */
    public final static int styleable14Index15 = 0x0000000f;
    public final static int styleable22Index4 = 0x00000004;
    public final static int styleable30Index0 = 0x00000000;
    public final static int styleable38Index0 = 0x00000000;
    public final static int styleable41Index10 = 0x0000000a;
    public final static int styleable42Index1 = 0x00000001;
    public final static int styleable06Index1 = 0x00000001;
    public final static int styleable14Index16 = 0x00000010;
    public final static int styleable22Index5 = 0x00000005;
    public final static int styleable38Index1 = 0x00000001;
    public final static int styleable41Index11 = 0x0000000b;
    public final static int styleable42Index2 = 0x00000002;
    public final static int styleable06Index2 = 0x00000002;
    public final static int styleable09Index0 = 0x00000000;
    public final static int styleable22Index6 = 0x00000006;
    public final static int styleable31Index0 = 0x00000000;
    public final static int styleable38Index2 = 0x00000002;
    public final static int styleable41Index12 = 0x0000000c;
    public final static int styleable06Index3 = 0x00000003;
    public final static int styleable09Index1 = 0x00000001;
    public final static int styleable15Index0 = 0x00000000;
    public final static int styleable22Index7 = 0x00000007;
    public final static int styleable38Index3 = 0x00000003;
    public final static int styleable41Index13 = 0x0000000d;
    public final static int styleable43Index0 = 0x00000000;
    public final static int styleable06Index4 = 0x00000004;
    public final static int styleable09Index2 = 0x00000002;
    public final static int styleable22Index8 = 0x00000008;
    public final static int styleable32Index0 = 0x00000000;
    public final static int styleable38Index4 = 0x00000004;
    public final static int styleable41Index14 = 0x0000000e;
    public final static int styleable43Index1 = 0x00000001;
    public final static int styleable06Index5 = 0x00000005;
    public final static int styleable09Index3 = 0x00000003;
    public final static int styleable16Index0 = 0x00000000;
    public final static int styleable22Index9 = 0x00000009;
    public final static int styleable32Index1 = 0x00000001;
    public final static int styleable38Index5 = 0x00000005;
    public final static int styleable41Index15 = 0x0000000f;
    public final static int styleable43Index2 = 0x00000002;
    public final static int styleable06Index6 = 0x00000006;
    public final static int styleable09Index4 = 0x00000004;
    public final static int styleable16Index1 = 0x00000001;
    public final static int styleable32Index2 = 0x00000002;
    public final static int styleable38Index6 = 0x00000006;
    public final static int styleable41Index16 = 0x00000010;
    public final static int styleable43Index3 = 0x00000003;
    public final static int styleable01Index0 = 0x00000000;
    public final static int styleable06Index7 = 0x00000007;
    public final static int styleable09Index5 = 0x00000005;
    public final static int styleable23Index0 = 0x00000000;
    public final static int styleable32Index3 = 0x00000003;
    public final static int styleable38Index7 = 0x00000007;
    public final static int styleable41Index17 = 0x00000011;
    public final static int styleable43Index4 = 0x00000004;
    public final static int styleable01Index1 = 0x00000001;
    public final static int styleable06Index8 = 0x00000008;
    public final static int styleable09Index6 = 0x00000006;
    public final static int styleable17Index0 = 0x00000000;
    public final static int styleable23Index1 = 0x00000001;
    public final static int styleable32Index4 = 0x00000004;
    public final static int styleable38Index8 = 0x00000008;
    public final static int styleable41Index18 = 0x00000012;
    public final static int styleable43Index5 = 0x00000005;
    public final static int styleable01Index2 = 0x00000002;
    public final static int styleable06Index9 = 0x00000009;
    public final static int styleable17Index1 = 0x00000001;
    public final static int styleable23Index2 = 0x00000002;
    public final static int styleable32Index5 = 0x00000005;
    public final static int styleable38Index9 = 0x00000009;
    public final static int styleable41Index19 = 0x00000013;
    public final static int styleable43Index6 = 0x00000006;
    public final static int styleable01Index3 = 0x00000003;
    public final static int styleable06Index10 = 0x0000000a;
    public final static int styleable10Index0 = 0x00000000;
    public final static int styleable17Index2 = 0x00000002;
    public final static int styleable23Index3 = 0x00000003;
    public final static int styleable32Index6 = 0x00000006;
    public final static int styleable38Index10 = 0x0000000a;
    public final static int styleable41Index20 = 0x00000014;
    public final static int styleable01Index4 = 0x00000004;
    public final static int styleable10Index1 = 0x00000001;
    public final static int styleable23Index4 = 0x00000004;
    public final static int styleable32Index7 = 0x00000007;
    public final static int styleable38Index11 = 0x0000000b;
    public final static int styleable41Index21 = 0x00000015;
    public final static int styleable01Index5 = 0x00000005;
    /**
     * This is the only constant for the 13-entry styleable07. Position 3 holds 0x7f04008a, the
     * second 0x7f-prefixed value after two 0x01-prefixed ones.
     */
    public final static int styleable07Index3 = 0x00000003;
    public final static int styleable10Index2 = 0x00000002;
    public final static int styleable18Index0 = 0x00000000;
    /**
     * styleable23 has constants for positions 0 to 4 and then 8 and 9, with none for 5 to 7.
     * Position 8 selects 0x7f04034e.
     */
    public final static int styleable23Index8 = 0x00000008;
    public final static int styleable32Index8 = 0x00000008;
    public final static int styleable38Index12 = 0x0000000c;
    public final static int styleable41Index22 = 0x00000016;
    public final static int styleable01Index6 = 0x00000006;
    public final static int styleable10Index3 = 0x00000003;
    public final static int styleable18Index1 = 0x00000001;
    public final static int styleable23Index9 = 0x00000009;
    public final static int styleable32Index9 = 0x00000009;
    public final static int styleable38Index13 = 0x0000000d;
    public final static int styleable41Index23 = 0x00000017;
    public final static int styleable01Index7 = 0x00000007;
    public final static int styleable08Index0 = 0x00000000;
    public final static int styleable10Index4 = 0x00000004;
    public final static int styleable18Index2 = 0x00000002;
    public final static int styleable38Index14 = 0x0000000e;
    public final static int styleable41Index24 = 0x00000018;
    public final static int styleable08Index1 = 0x00000001;
    public final static int styleable10Index5 = 0x00000005;
    public final static int styleable24Index0 = 0x00000000;
    public final static int styleable33Index0 = 0x00000000;
    public final static int styleable38Index15 = 0x0000000f;
    public final static int styleable41Index25 = 0x00000019;
    public final static int styleable02Index0 = 0x00000000;
    public final static int styleable08Index2 = 0x00000002;
    public final static int styleable10Index6 = 0x00000006;
    public final static int styleable19Index0 = 0x00000000;
    public final static int styleable24Index1 = 0x00000001;
    public final static int styleable33Index1 = 0x00000001;
    public final static int styleable38Index16 = 0x00000010;
    public final static int styleable41Index26 = 0x0000001a;
    public final static int styleable02Index1 = 0x00000001;
    public final static int styleable08Index3 = 0x00000003;
    public final static int styleable10Index7 = 0x00000007;
    public final static int styleable19Index1 = 0x00000001;
    public final static int styleable38Index17 = 0x00000011;
    public final static int styleable41Index27 = 0x0000001b;
    public final static int styleable08Index4 = 0x00000004;
    public final static int styleable10Index8 = 0x00000008;
    public final static int styleable19Index2 = 0x00000002;
    public final static int styleable25Index0 = 0x00000000;
    public final static int styleable34Index0 = 0x00000000;
    public final static int styleable38Index18 = 0x00000012;
    public final static int styleable41Index28 = 0x0000001c;
    public final static int styleable03Index0 = 0x00000000;
    public final static int styleable08Index5 = 0x00000005;
    public final static int styleable10Index9 = 0x00000009;
    public final static int styleable19Index3 = 0x00000003;
    public final static int styleable34Index1 = 0x00000001;
    public final static int styleable38Index19 = 0x00000013;
    public final static int styleable41Index29 = 0x0000001d;
    public final static int styleable03Index1 = 0x00000001;
    public final static int styleable08Index6 = 0x00000006;
    public final static int styleable10Index10 = 0x0000000a;
    public final static int styleable19Index4 = 0x00000004;
    public final static int styleable26Index0 = 0x00000000;
    public final static int styleable34Index2 = 0x00000002;
    public final static int styleable38Index20 = 0x00000014;
    public final static int styleable41Index30 = 0x0000001e;
    public final static int styleable03Index2 = 0x00000002;
    public final static int styleable08Index7 = 0x00000007;
    public final static int styleable10Index11 = 0x0000000b;
    public final static int styleable19Index5 = 0x00000005;
    public final static int styleable26Index1 = 0x00000001;
    public final static int styleable34Index3 = 0x00000003;
    public final static int styleable38Index21 = 0x00000015;
    public final static int styleable41Index31 = 0x0000001f;
    public final static int styleable03Index3 = 0x00000003;
    public final static int styleable08Index8 = 0x00000008;
    public final static int styleable10Index12 = 0x0000000c;
    public final static int styleable19Index6 = 0x00000006;
    public final static int styleable34Index4 = 0x00000004;
    public final static int styleable38Index22 = 0x00000016;
    public final static int styleable41Index32 = 0x00000020;
    public final static int styleable03Index4 = 0x00000004;
    public final static int styleable08Index9 = 0x00000009;
    public final static int styleable10Index13 = 0x0000000d;
    public final static int styleable19Index7 = 0x00000007;
    public final static int styleable27Index0 = 0x00000000;
    public final static int styleable34Index5 = 0x00000005;
    public final static int styleable38Index23 = 0x00000017;
    public final static int styleable41Index33 = 0x00000021;
    public final static int styleable03Index5 = 0x00000005;
    public final static int styleable08Index10 = 0x0000000a;
    public final static int styleable10Index14 = 0x0000000e;
    public final static int styleable19Index8 = 0x00000008;
    public final static int styleable27Index1 = 0x00000001;
    public final static int styleable34Index6 = 0x00000006;
    public final static int styleable38Index24 = 0x00000018;
    public final static int styleable41Index34 = 0x00000022;
    public final static int styleable03Index6 = 0x00000006;
    public final static int styleable08Index11 = 0x0000000b;
    public final static int styleable10Index15 = 0x0000000f;
    public final static int styleable19Index9 = 0x00000009;
    public final static int styleable34Index7 = 0x00000007;
    public final static int styleable41Index35 = 0x00000023;
    public final static int styleable08Index12 = 0x0000000c;
    public final static int styleable10Index16 = 0x00000010;
    public final static int styleable19Index10 = 0x0000000a;
    public final static int styleable28Index0 = 0x00000000;
    public final static int styleable34Index8 = 0x00000008;
    public final static int styleable39Index0 = 0x00000000;
    public final static int styleable41Index36 = 0x00000024;
    public final static int styleable04Index0 = 0x00000000;
    public final static int styleable08Index13 = 0x0000000d;
    public final static int styleable19Index11 = 0x0000000b;
    public final static int styleable28Index1 = 0x00000001;
    public final static int styleable34Index9 = 0x00000009;
    public final static int styleable39Index1 = 0x00000001;
    public final static int styleable41Index37 = 0x00000025;
    public final static int styleable04Index1 = 0x00000001;
    public final static int styleable08Index14 = 0x0000000e;
    public final static int styleable11Index0 = 0x00000000;
    public final static int styleable19Index12 = 0x0000000c;
    public final static int styleable28Index2 = 0x00000002;
    public final static int styleable34Index10 = 0x0000000a;
    public final static int styleable39Index2 = 0x00000002;
    public final static int styleable41Index38 = 0x00000026;
    public final static int styleable04Index2 = 0x00000002;
    public final static int styleable08Index15 = 0x0000000f;
    public final static int styleable11Index1 = 0x00000001;
    public final static int styleable19Index13 = 0x0000000d;
    public final static int styleable34Index11 = 0x0000000b;
    public final static int styleable39Index3 = 0x00000003;
    public final static int styleable41Index39 = 0x00000027;
    public final static int styleable04Index3 = 0x00000003;
    public final static int styleable08Index16 = 0x00000010;
    public final static int styleable19Index14 = 0x0000000e;
    public final static int styleable29Index0 = 0x00000000;
    public final static int styleable34Index12 = 0x0000000c;
    public final static int styleable39Index4 = 0x00000004;
    public final static int styleable41Index40 = 0x00000028;
    public final static int styleable04Index4 = 0x00000004;
    public final static int styleable08Index17 = 0x00000011;
    public final static int styleable12Index0 = 0x00000000;
    public final static int styleable19Index15 = 0x0000000f;
    public final static int styleable29Index1 = 0x00000001;
    public final static int styleable34Index13 = 0x0000000d;
    public final static int styleable39Index5 = 0x00000005;
    public final static int styleable41Index41 = 0x00000029;
    /**
     * Eight IDs at positions 0 to 7, each with a constant. As in every array here, the values
     * ascend, with all 0x01-prefixed values before the 0x7f-prefixed ones. An insertion shifts
     * every later element: adding one before 0x7f04014b would move it to position 4 while
     * styleable01Index3 still reads 3.
     */
    public final static int[] styleable01 = new int[]{
        0x010100d4,
        0x0101048f,
        0x01010540,
        0x7f04014b,
        0x7f040162,
        0x7f040232,
        0x7f040233,
        0x7f04034c
    };
    /**
     * Two IDs, read by styleable02Index0 and styleable02Index1.
     */
    public final static int[] styleable02 = new int[]{
        0x7f04022e,
        0x7f04022f
    };
    /**
     * Seven IDs, all 0x7f-prefixed, at positions 0 to 6, each with a constant. styleable03Index6
     * is the last valid index and reaches 0x7f0403f2.
     */
    public final static int[] styleable03 = new int[]{
        0x7f040041,
        0x7f04004b,
        0x7f04004d,
        0x7f0401b0,
        0x7f040271,
        0x7f0402ac,
        0x7f0403f2
    };
    /**
     * Eleven IDs, with constants for every position from 0 to 10. The last three, 0x7f0402b8,
     * 0x7f0402ba and 0x7f0402bb, make up all of styleable18. So the same ID is styleable04Index8
     * here but styleable18Index0 there.
     */
    public final static int[] styleable04 = new int[]{
        0x7f040049,
        0x7f04014b,
        0x7f04016c,
        0x7f04016d,
        0x7f04016e,
        0x7f04016f,
        0x7f040170,
        0x7f0401a9,
        0x7f0402b8,
        0x7f0402ba,
        0x7f0402bb
    };
    /**
     * Twelve IDs at positions 0 to 11, all named. The first two values match styleable04's first
     * two. The last value, 0x7f040287, is also the last element of styleable29, at position 20.
     */
    public final static int[] styleable05 = new int[]{
        0x7f040049,
        0x7f04014b,
        0x7f0401cb,
        0x7f0401ce,
        0x7f0401d0,
        0x7f0401d1,
        0x7f0401d4,
        0x7f0401e0,
        0x7f0401e1,
        0x7f0401e2,
        0x7f0401e7,
        0x7f040287
    };
    /**
     * Twelve IDs, but constants exist only for positions 0 to 10, so position 11 (0x7f040321) has
     * no name here. Position 10 holds 0x7f04031e, the same value as styleable26[0].
     */
    public final static int[] styleable06 = new int[]{
        0x01010440,
        0x7f040049,
        0x7f040054,
        0x7f040055,
        0x7f040056,
        0x7f040057,
        0x7f040058,
        0x7f04005a,
        0x7f04005b,
        0x7f04005c,
        0x7f04031e,
        0x7f040321
    };
    /**
     * Thirteen IDs, of which only position 3 has a constant; no index defined here reaches the
     * other twelve.
     */
    public final static int[] styleable07 = new int[]{
        0x0101013f,
        0x01010140,
        0x7f040089,
        0x7f04008a,
        0x7f04008b,
        0x7f04008d,
        0x7f04008e,
        0x7f04008f,
        0x7f0400f8,
        0x7f0400f9,
        0x7f0400fa,
        0x7f0400fb,
        0x7f0400fc
    };
    /**
     * The second-largest table, with 40 IDs at positions 0 to 39. Every position has a constant
     * except 36, which holds 0x7f040321. Six 0x01-prefixed values come first, so the 0x7f-prefixed
     * part starts at position 6 with 0x7f04009f.
     */
    public final static int[] styleable08 = new int[]{
        0x01010034,
        0x01010098,
        0x010100ab,
        0x0101011f,
        0x0101014f,
        0x010101e5,
        0x7f04009f,
        0x7f0400a0,
        0x7f0400a2,
        0x7f0400a4,
        0x7f0400a5,
        0x7f0400a6,
        0x7f0400a8,
        0x7f0400a9,
        0x7f0400aa,
        0x7f0400ab,
        0x7f0400ac,
        0x7f0400ad,
        0x7f0400ae,
        0x7f0400b3,
        0x7f0400b4,
        0x7f0400b5,
        0x7f0400b7,
        0x7f0400c1,
        0x7f0400c2,
        0x7f0400c3,
        0x7f0400c4,
        0x7f0400c5,
        0x7f0400c6,
        0x7f0400c7,
        0x7f040159,
        0x7f0401a7,
        0x7f0401b3,
        0x7f0401b7,
        0x7f0402fa,
        0x7f04031e,
        0x7f040321,
        0x7f040326,
        0x7f0403a3,
        0x7f0403ac
    };
    /**
     * Seven IDs at positions 0 to 6, all named. 0x7f04031b and 0x7f04032d sit here at positions 4
     * and 6, but in styleable20 they sit at positions 1 and 2.
     */
    public final static int[] styleable09 = new int[]{
        0x7f04009e,
        0x7f0400af,
        0x7f0400b0,
        0x7f0400b1,
        0x7f04031b,
        0x7f04032c,
        0x7f04032d
    };
    /**
     * Seventeen IDs, with a constant for each position from 0 to 16. The run 0x7f040163 to
     * 0x7f040169 fills positions 3 to 9.
     */
    public final static int[] styleable10 = new int[]{
        0x7f0400cb,
        0x7f0400cc,
        0x7f0400fd,
        0x7f040163,
        0x7f040164,
        0x7f040165,
        0x7f040166,
        0x7f040167,
        0x7f040168,
        0x7f040169,
        0x7f040275,
        0x7f040301,
        0x7f040303,
        0x7f04034d,
        0x7f0403c2,
        0x7f0403c3,
        0x7f0403cd
    };
    /**
     * Two IDs, named by styleable11Index0 and styleable11Index1.
     */
    public final static int[] styleable11 = new int[]{
        0x7f0401f0,
        0x7f0401f1
    };
    /**
     * Five IDs. Position 1 (0x7f04016a) has no constant, while positions 0, 2, 3 and 4 do.
     */
    public final static int[] styleable12 = new int[]{
        0x7f04014b,
        0x7f04016a,
        0x7f0401a7,
        0x7f040326,
        0x7f04032a
    };
    /**
     * Two IDs. The first, 0x7f040052, is also the single element of styleable15; it is reached
     * there by styleable15Index0 and here by styleable13Index0.
     */
    public final static int[] styleable13 = new int[]{
        0x7f040052,
        0x7f040053
    };
    /**
     * Seventeen IDs. Constants cover positions 0 to 12, 15 and 16, leaving 13 and 14 (0x7f04031e
     * and 0x7f040321) unnamed. Position 0 holds 0x0101000e, which is also the first value of
     * styleable41.
     */
    public final static int[] styleable14 = new int[]{
        0x0101000e,
        0x7f040049,
        0x7f04004a,
        0x7f040069,
        0x7f04014b,
        0x7f040159,
        0x7f040171,
        0x7f040172,
        0x7f0401a7,
        0x7f0401b1,
        0x7f040274,
        0x7f0402db,
        0x7f0402fa,
        0x7f04031e,
        0x7f040321,
        0x7f040326,
        0x7f0403ea
    };
    /**
     * One ID, so styleable15Index0 is its only valid index.
     */
    public final static int[] styleable15 = new int[]{
        0x7f040052
    };
    /**
     * Two IDs, both named by constants.
     */
    public final static int[] styleable16 = new int[]{
        0x7f0401dc,
        0x7f040236
    };
    /**
     * Three IDs, two 0x01-prefixed and one 0x7f-prefixed, at positions 0 to 2, each named.
     */
    public final static int[] styleable17 = new int[]{
        0x01010109,
        0x01010200,
        0x7f04019b
    };
    /**
     * Three IDs that repeat positions 8 to 10 of styleable04, here at positions 0 to 2.
     */
    public final static int[] styleable18 = new int[]{
        0x7f0402b8,
        0x7f0402ba,
        0x7f0402bb
    };
    /**
     * Twenty IDs at positions 0 to 19; the constants skip 16 and 17. Its first four values are
     * also the first four of styleable22. The values 0x7f04034e and 0x7f04034f at positions 18 and
     * 19 make up all of styleable33.
     */
    public final static int[] styleable19 = new int[]{
        0x010101b7,
        0x010101b8,
        0x010101b9,
        0x010101ba,
        0x010101e5,
        0x7f040049,
        0x7f04004a,
        0x7f040106,
        0x7f04014b,
        0x7f0401b2,
        0x7f0401b4,
        0x7f0401b5,
        0x7f0401b6,
        0x7f0401b8,
        0x7f0401b9,
        0x7f0402fa,
        0x7f04031e,
        0x7f040321,
        0x7f04034e,
        0x7f04034f
    };
    /**
     * Three IDs, all named by constants.
     */
    public final static int[] styleable20 = new int[]{
        0x7f04009d,
        0x7f04031b,
        0x7f04032d
    };
    /**
     * Nine IDs; only positions 1 to 8 have constants.
     */
    public final static int[] styleable21 = new int[]{
        0x0101020d,
        0x7f04011f,
        0x7f040120,
        0x7f040121,
        0x7f040122,
        0x7f0402e5,
        0x7f040414,
        0x7f040415,
        0x7f040416
    };
    /**
     * Ten IDs at positions 0 to 9, all named. Positions 0 to 3 match styleable19, and the rest run
     * from 0x7f0401cc to 0x7f0401e2.
     */
    public final static int[] styleable22 = new int[]{
        0x010101b7,
        0x010101b8,
        0x010101b9,
        0x010101ba,
        0x7f0401cc,
        0x7f0401d5,
        0x7f0401d6,
        0x7f0401dd,
        0x7f0401de,
        0x7f0401e2
    };
    /**
     * Ten IDs, with positions 0 to 4, 8 and 9 named. It ends with 0x7f04034e and 0x7f04034f, the
     * same pair as styleable33 and the tail of styleable19.
     */
    public final static int[] styleable23 = new int[]{
        0x010101e5,
        0x7f04008c,
        0x7f04009f,
        0x7f0400a1,
        0x7f0402fa,
        0x7f04031e,
        0x7f040321,
        0x7f040348,
        0x7f04034e,
        0x7f04034f
    };
    /**
     * Two IDs. Position 1 holds 0x7f0403eb, which is also the only element of styleable25 and of
     * styleable36.
     */
    public final static int[] styleable24 = new int[]{
        0x7f040087,
        0x7f0403eb
    };
    /**
     * One ID, equal to styleable36's only ID and to styleable24[1]. Each initializer creates its
     * own array, so each of the three keeps its own index constants.
     */
    public final static int[] styleable25 = new int[]{
        0x7f0403eb
    };
    /**
     * Two IDs, 0x7f04031e followed by 0x7f040321. The same pair also appears in styleable06, 08,
     * 14, 19, 23 and 41.
     */
    public final static int[] styleable26 = new int[]{
        0x7f04031e,
        0x7f040321
    };
    /**
     * Two IDs. styleable28 holds the same two after an extra leading 0x01010034. So 0x0101057f is
     * styleable27Index0 (0) here but styleable28Index1 (1) there, and using one array's constant
     * on the other reads the wrong element.
     */
    public final static int[] styleable27 = new int[]{
        0x0101057f,
        0x7f040235
    };
    /**
     * Three IDs at positions 0 to 2, all named. The leading 0x01010034 also opens styleable08,
     * styleable42 and styleable43.
     */
    public final static int[] styleable28 = new int[]{
        0x01010034,
        0x0101057f,
        0x7f040235
    };
    /**
     * Twenty-one IDs, with a constant for every position from 0 to 20. Three 0x01-prefixed values
     * come first, so 0x7f04014b sits at position 3, and 0x7f040287 closes the array at position
     * 20.
     */
    public final static int[] styleable29 = new int[]{
        0x010100d4,
        0x010100dd,
        0x0101011f,
        0x7f04014b,
        0x7f0401a1,
        0x7f0401cb,
        0x7f0401cd,
        0x7f0401cf,
        0x7f0401d0,
        0x7f0401d1,
        0x7f0401d2,
        0x7f0401d5,
        0x7f0401d6,
        0x7f0401d7,
        0x7f0401d8,
        0x7f0401d9,
        0x7f0401da,
        0x7f0401db,
        0x7f0401df,
        0x7f0401e2,
        0x7f040287
    };
    /**
     * One ID, named by styleable30Index0.
     */
    public final static int[] styleable30 = new int[]{
        0x7f0401c6
    };
    /**
     * One ID, named by styleable31Index0.
     */
    public final static int[] styleable31 = new int[]{
        0x7f040059
    };
    /**
     * Ten IDs at positions 0 to 9, each named by a constant.
     */
    public final static int[] styleable32 = new int[]{
        0x7f040101,
        0x7f040102,
        0x7f040103,
        0x7f040104,
        0x7f040105,
        0x7f040107,
        0x7f040108,
        0x7f040109,
        0x7f04010a,
        0x7f04010b
    };
    /**
     * Two IDs, 0x7f04034e and 0x7f04034f, named by Index0 and Index1.
     */
    public final static int[] styleable33 = new int[]{
        0x7f04034e,
        0x7f04034f
    };
    /**
     * Eighteen IDs, with every position from 0 to 17 named. Four 0x01-prefixed values come first,
     * so styleable34Index4 is the first constant that reaches a 0x7f-prefixed value.
     */
    public final static int[] styleable34 = new int[]{
        0x01010024,
        0x01010146,
        0x010102de,
        0x010102df,
        0x7f04019f,
        0x7f0401a0,
        0x7f0401e5,
        0x7f0401e6,
        0x7f0403b4,
        0x7f0403b5,
        0x7f0403b6,
        0x7f0403ba,
        0x7f0403bb,
        0x7f0403bc,
        0x7f0403d8,
        0x7f0403d9,
        0x7f0403da,
        0x7f0403db
    };
    /**
     * Eight IDs at positions 0 to 7, all named. Position 0 holds 0x0101011f, which also appears at
     * position 3 of styleable08 and position 2 of styleable29.
     */
    public final static int[] styleable35 = new int[]{
        0x0101011f,
        0x7f040024,
        0x7f040031,
        0x7f040046,
        0x7f040049,
        0x7f04004a,
        0x7f04014b,
        0x7f04026f
    };
    /**
     * One ID, the same value as styleable25's only ID.
     */
    public final static int[] styleable36 = new int[]{
        0x7f0403eb
    };
    /**
     * Three 0x01-prefixed IDs, all named by constants.
     */
    public final static int[] styleable37 = new int[]{
        0x01010002,
        0x010100f2,
        0x0101014f
    };
    /**
     * Twenty-five IDs, with every position from 0 to 24 named. Position k holds 0x7f040366 + k for
     * k up to 21 (0x7f04037b). The next step is to 0x7f04037d, so that formula no longer holds for
     * positions 22 to 24.
     */
    public final static int[] styleable38 = new int[]{
        0x7f040366,
        0x7f040367,
        0x7f040368,
        0x7f040369,
        0x7f04036a,
        0x7f04036b,
        0x7f04036c,
        0x7f04036d,
        0x7f04036e,
        0x7f04036f,
        0x7f040370,
        0x7f040371,
        0x7f040372,
        0x7f040373,
        0x7f040374,
        0x7f040375,
        0x7f040376,
        0x7f040377,
        0x7f040378,
        0x7f040379,
        0x7f04037a,
        0x7f04037b,
        0x7f04037d,
        0x7f04037e,
        0x7f04037f
    };
    /**
     * Sixteen IDs: twelve 0x01-prefixed values followed by four 0x7f-prefixed ones. Constants
     * exist only for positions 0 to 10, 12 and 14.
     */
    public final static int[] styleable39 = new int[]{
        0x01010095,
        0x01010096,
        0x01010097,
        0x01010098,
        0x0101009a,
        0x0101009b,
        0x01010161,
        0x01010162,
        0x01010163,
        0x01010164,
        0x010103ac,
        0x01010585,
        0x7f040190,
        0x7f040199,
        0x7f040384,
        0x7f0403a7
    };
    /**
     * One ID, named by styleable40Index0.
     */
    public final static int[] styleable40 = new int[]{
        0x7f0403a5
    };
    /**
     * The largest table, with 62 IDs at positions 0 to 61. Constants cover every position except
     * 52 and 53. Three 0x01-prefixed values come first, so the 0x7f-prefixed entries run from
     * position 3 (0x7f04006f) to position 61 (0x7f040358).
     */
    public final static int[] styleable41 = new int[]{
        0x0101000e,
        0x0101009a,
        0x01010150,
        0x7f04006f,
        0x7f040070,
        0x7f040071,
        0x7f040072,
        0x7f040073,
        0x7f040074,
        0x7f040075,
        0x7f040076,
        0x7f040077,
        0x7f040078,
        0x7f040079,
        0x7f04010c,
        0x7f04010d,
        0x7f04010e,
        0x7f04010f,
        0x7f040110,
        0x7f040111,
        0x7f040151,
        0x7f040152,
        0x7f040153,
        0x7f040154,
        0x7f040155,
        0x7f040156,
        0x7f04015a,
        0x7f04015b,
        0x7f04015c,
        0x7f04015d,
        0x7f04015e,
        0x7f04015f,
        0x7f040160,
        0x7f0401a3,
        0x7f0401a4,
        0x7f0401a5,
        0x7f0401a6,
        0x7f0401aa,
        0x7f0401ab,
        0x7f0401ac,
        0x7f0401ad,
        0x7f0402c1,
        0x7f0402c2,
        0x7f0402c3,
        0x7f0402c4,
        0x7f0402c5,
        0x7f0402ce,
        0x7f0402cf,
        0x7f0402d0,
        0x7f0402d7,
        0x7f0402d8,
        0x7f0402d9,
        0x7f04031e,
        0x7f040321,
        0x7f040340,
        0x7f040341,
        0x7f040342,
        0x7f040343,
        0x7f040344,
        0x7f040356,
        0x7f040357,
        0x7f040358
    };
    /**
     * Three IDs at positions 0 to 2, all named by constants.
     */
    public final static int[] styleable42 = new int[]{
        0x01010034,
        0x7f040157,
        0x7f040158
    };
    /**
     * Seven IDs at positions 0 to 6, all named. Six 0x01-prefixed values come before a single
     * 0x7f040049 at position 6, the same value that opens styleable04 and styleable05.
     */
    public final static int[] styleable43 = new int[]{
        0x01010034,
        0x010100d5,
        0x010100f6,
        0x0101013f,
        0x01010140,
        0x0101014f,
        0x7f040049
    };
}
