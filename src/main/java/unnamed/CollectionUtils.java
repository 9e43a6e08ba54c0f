/*
 * Null-tolerant list helpers built on three callback interfaces: IndexedAction tests an item with
 * its zero-based position, Action consumes it, and Mapper converts it. filter, findFirst and
 * removeMatching count the index over every item visited, accepted or not, while map and forEach
 * pass items alone. find, mapList and transform are plain aliases of findFirst and map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers that hand each item, and for tests its index, to a callback: filter, find, map,
 * for-each and remove. A null list counts as empty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A test on an item and its position in the list. */
    public interface IndexedAction<T> {
        boolean accept(T item, int index);

        /**
         * apply only forwards to accept, so an implementation overrides accept and either name can
         * then be called.
         */
        default boolean apply(T item, int index) {
            return accept(item, index);
        }
    }

    /** Work done on each item. */
    public interface Action<T> {
        void apply(T item);
    }

    /** Turns an item into another value. */
    public interface Mapper<T, R> {
        R apply(T item);
    }

    public static <T> void forEach(Iterable<T> items, Action<? super T> action) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            action.apply(item);
        }
    }

    /** The items the test accepts, in their order. */
    public static <T> List<T> filter(Iterable<T> items, IndexedAction<? super T> test) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        int index = 0;
        for (T item : items) {
            // index advances for every item, so it is the item's position in the input, not among
            // those kept. With items a, b, c and a test that accepts odd indexes, only b at index
            // 1 is kept.
            if (test.accept(item, index++)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The first item the test accepts, or null. */
    public static <T> T findFirst(Iterable<T> items, IndexedAction<? super T> test) {
        if (items == null) {
            return null;
        }
        int index = 0;
        for (T item : items) {
            if (test.accept(item, index++)) {
                return item;
            }
        }
        return null;
    }

    public static <T> T find(Iterable<T> items, IndexedAction<? super T> test) {
        return findFirst(items, test);
    }

    /** Each item turned by the mapper, in the same order. */
    public static <T, R> List<R> map(Iterable<T> items, Mapper<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return result;
    }

    public static <T, R> List<R> mapList(Iterable<T> items, Mapper<? super T, ? extends R> mapper) {
        return map(items, mapper);
    }

    /** Each item turned by the mapper; with dropNulls the null results are left out. */
    public static <T, R> List<R> mapList(Iterable<T> items, Mapper<? super T, ? extends R> mapper, boolean dropNulls) {
        List<R> result = map(items, mapper);
        if (dropNulls) {
            // map always returns a new ArrayList, so removing nulls from it is allowed and never
            // touches the input.
            result.removeIf(item -> item == null);
        }
        return result;
    }

    public static <T, R> List<R> transform(Iterable<T> items, Mapper<? super T, ? extends R> mapper) {
        return map(items, mapper);
    }

    /**
     * Removes the items the test accepts: all of them when removeAll is set, else only the first.
     * Returns how many were removed.
     */
    public static <T> int removeMatching(Iterable<T> items, boolean removeAll, IndexedAction<? super T> test) {
        if (items == null) {
            return 0;
        }
        int removed = 0;
        int index = 0;
        // Removal goes through the iterator, so the iterable's iterator must support remove. The
        // index is the original position: with a, b, c, d, a test on indexes 1 and 2, and
        // removeAll set, b and c are dropped and 2 is returned. Without removeAll, only b goes and
        // 1 is returned.
        for (Iterator<T> iterator = items.iterator(); iterator.hasNext(); ) {
            if (test.accept(iterator.next(), index++)) {
                iterator.remove();
                removed++;
                if (!removeAll) {
                    break;
                }
            }
        }
        return removed;
    }

    /** The item at the index, or null when the list is null or the index is outside it. */
    public static <T> T getOrNull(List<T> items, int index) {
        return items == null || index < 0 || index >= items.size() ? null : items.get(index);
    }

    /** The numbers as a long array, in list order; a null list gives an empty array. */
    public static long[] toArray(List<Long> items) {
        if (items == null) {
            return new long[0];
        }
        long[] result = new long[items.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element is unboxed, so every element must be non-null.
            result[i] = items.get(i);
        }
        return result;
    }
}
