/*
 * Append helpers for arrays whose logical size can be smaller than their length. They grow the
 * backing array only when it is full, so callers must keep the returned array, because it may be a
 * new one.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayUtils2 {
    public static int[] appendInt(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            int[] newArray = new int[growSize(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }

    public static <T> T[] appendElement(T[] array, int currentSize, T element) {
        T[] newArray;
        if (currentSize + 1 > array.length) {
            // Creates the new array with the input's runtime component type, so a String[] stays a
            // String[] and not an Object[].
            newArray = (T[]) ((Object[]) Array.newInstance(array.getClass().getComponentType(), growSize(currentSize)));
            System.arraycopy(array, 0, newArray, 0, currentSize);
        } else {
            newArray = array;
        }
        newArray[currentSize] = element;
        return newArray;
    }

    /**
     * Capacity rule: sizes up to 4 jump to 8 and larger ones double, so 5 becomes 10 and 8 becomes
     * 16.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
