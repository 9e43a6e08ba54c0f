/*
 * Binary searches sorted int and long prefixes, compares objects allowing null, and rounds
 * requested array capacities up so that the byte size is a power of two minus 12.
 */
package unnamed;

/**
 * ArrayUtils contains some methods that you can call to find out
 * the most efficient increments by which to grow arrays.
 */
public class ArrayUtils {

    /**
     * Searches list[0..argument-1], which must be ascending, for defaultValue and returns its
     * index, or ~insertionPoint when it is absent. Example: {1,3,5} with argument 3 and key 4 ends
     * with low 2 and returns -3.
     */
    public static int binarySearchInts(int[] list, int argument, int defaultValue) {
        int low = 0;
        int high = argument - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int cur = list[mid];
            if (cur < defaultValue) {
                low = mid + 1;
            } else {
                if (cur <= defaultValue) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return low ^ -1;
    }

    public static int binarySearchLongs(long[] list, int argument, long defaultValue) {
        int low = 0;
        int high = argument - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long cur = list[mid];
            if (cur < defaultValue) {
                low = mid + 1;
            } else {
                if (cur <= defaultValue) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return low ^ -1;
    }

    public static boolean equal(Object value1, Object value2) {
        return value1 == value2 || (value1 != null && value1.equals(value2));
    }

    /**
     * Returns the smallest 2^i - 12 for i from 4 to 31 that is at least need: need 20 gives 20,
     * need 21 gives 52. Larger needs come back unchanged.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    public static int idealIntArraySize(int need) {
        // Converts to bytes, rounds, then converts back: need 6 is 24 bytes, which rounds to 52
        // and gives 13 ints.
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final long[] EMPTY_LONGS = new long[0];
}
