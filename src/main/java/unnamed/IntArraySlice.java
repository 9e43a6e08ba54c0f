/*
 * Immutable-style view of the range [start, end) of an int array, with positions relative to
 * start. Size, lookup, equality, hash and text all work on that range only, so two slices over
 * different arrays are equal when their visible elements match. copyOf copies its input, but the
 * constructors keep the passed array as is, so later writes to that array show through.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class IntArraySlice implements Serializable
{
    public static final IntArraySlice EMPTY;
    public final int[] array;
    public final int start;
    public final int end;
    
    public IntArraySlice(final int[] array) {
        // Whole-array view: start 0, end the array's length.
        this(array, 0, array.length);
    }
    
    public IntArraySlice(final int[] array, final int start, final int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }
    
    public static IntArraySlice copyOf(final int[] original) {
        IntArraySlice intArraySlice;
        // An empty input always maps to the shared EMPTY instance; otherwise a private copy means
        // later changes to the caller's array do not show through.
        if (original.length == 0) {
            intArraySlice = IntArraySlice.EMPTY;
        }
        else {
            intArraySlice = new IntArraySlice(Arrays.copyOf(original, original.length));
        }
        return intArraySlice;
    }
    
    public static IntArraySlice ofFour(final int first, final int second, final int third, final int fourth) {
        return new IntArraySlice(new int[] { first, second, third, fourth });
    }
    
    public boolean contains(final int value) {
        return this.indexOf(value) >= 0;
    }
    
    public int get(final int index) {
        // index is checked against size, not against the backing array, so an index past end
        // throws even if the array is longer.
        IndexChecks.checkElementIndex(index, this.size());
        return this.array[this.start + index];
    }
    
    public int indexOf(final int value) {
        for (int i = this.start; i < this.end; ++i) {
            if (this.array[i] == value) {
                // Returns the offset from start: for array {7, 8, 9}, start 1, end 3, indexOf(9)
                // gives 1, not 2.
                return i - this.start;
            }
        }
        return -1;
    }
    
    public boolean isEmpty() {
        return this.end == this.start;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntArraySlice)) {
            return false;
        }
        final IntArraySlice intArraySlice = (IntArraySlice)o;
        // Different sizes end the check early; otherwise elements are compared in order through
        // get.
        if (this.size() != intArraySlice.size()) {
            return false;
        }
        for (int i = 0; i < this.size(); ++i) {
            if (this.get(i) != intArraySlice.get(i)) {
                return false;
            }
        }
        return true;
    }
    
    public int size() {
        return this.end - this.start;
    }
    
    @Override
    public int hashCode() {
        // Starts at 1 and folds each element with multiplier 31 over the visible range, so equal
        // slices over different arrays hash alike.
        int hashCode = 1;
        for (int i = this.start; i < this.end; ++i) {
            hashCode = hashCode * 31 + IntUtils.hashCode(this.array[i]);
        }
        return hashCode;
    }
    
    @Override
    public String toString() {
        if (this.isEmpty()) {
            return "[]";
        }
        // Capacity guesses about five characters per element.
        final StringBuilder sb = new StringBuilder(this.size() * 5);
        sb.append('[');
        sb.append(this.array[this.start]);
        for (int i = this.start + 1; i < this.end; ++i) {
            sb.append(", ");
            sb.append(this.array[i]);
        }
        sb.append(']');
        return sb.toString();
    }
    
    static {
        EMPTY = new IntArraySlice(new int[0]);
    }
}
