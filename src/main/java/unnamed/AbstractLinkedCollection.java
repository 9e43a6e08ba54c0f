/*
 * Implements the Collection operations over a chain of linked nodes that subclasses supply,
 * bounded by a header and a trailer node that are never read as values. Each traversal starts
 * beside one sentinel and follows getNext or getPrevious until it reaches the other, reading
 * elements through getValue and removing them through unlinkNode. Comparison and hashing go
 * through getEquivalence, so overriding it changes contains, remove, equals and hashCode together.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of collections methods based on linked nodes.
 *
 */
public abstract class AbstractLinkedCollection<E> implements Collection<E> {
    /**
     * When c is a linked collection with an equal equivalence, its own contains gives the same
     * answer; any other collection is scanned with the given equivalence instead of c's own
     * equality rules.
     */
    public static boolean containsEquivalent(Collection<?> c, Object o, Equivalence equivalence) {
        // Bolt on a fast path if possible
        if (!(c instanceof AbstractLinkedCollection)
                || !((AbstractLinkedCollection<?>) c).getEquivalence().equals(equivalence)) {
            for (Object e : c) {
                if (equivalence.equivalent(o, e)) {
                    return true;
                }
            }
            return false;
        }
        return c.contains(o);
    }

    @Override
    public boolean add(E element) {
        throw new UnsupportedOperationException();
    }

    /**
     * The |= keeps adding after the first change and reports true if any add did; an empty c
     * returns false without calling add, which otherwise throws unless a subclass overrides it.
     */
    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }

    /**
     * Walks backwards from the trailer and calls getPrevious on the node just unlinked, so
     * unlinkNode must leave an unlinked node's previous link intact.
     */
    @Override
    public void clear() {
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = tail;
        while ((node = node.getPrevious()) != head) {
            unlinkNode(node);
        }
    }

    /**
     * The cast to E is unchecked and erased, so an object of another type reaches the equivalence
     * rather than failing here; the probe goes first, the stored value second.
     */
    @Override
    public boolean contains(Object o) {
        Equivalence<? super E> equivalence = getEquivalence();
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = head;
        while ((node = node.getNext()) != tail) {
            if (equivalence.equivalent((E) o, getValue(node))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object e : c) {
            if (!contains(e)) {
                return false;
            }
        }
        return true;
    }

    public final boolean listEquals(List<?> list) {
        if (list == this) {
            return true;
        }
        // Checking sizes first means the loop never calls next on an exhausted iterator, provided
        // list's size matches its iteration count.
        if (size() != list.size()) {
            return false;
        }
        Iterator<?> i = list.iterator();
        Equivalence<? super E> equivalence = getEquivalence();
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = head;
        while ((node = node.getNext()) != tail) {
            if (!equivalence.equivalent(getValue(node), (E) i.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A List implementation equals only another List with the same elements in order; a non-list
     * equals no List, and otherwise sizes must match and every element be present.
     */
    @Override
    public boolean equals(Object obj) {
        if (this instanceof List) {
            return obj instanceof List && listEquals((List<?>) obj);
        }
        if (obj instanceof List) {
            return false;
        }
        if (!(obj instanceof Collection)) {
            return false;
        }
        Collection<?> other = (Collection<?>) obj;
        return this == other || (size() == other.size() && containsAll(other));
    }

    public Equivalence<? super E> getEquivalence() {
        return Equivalence.DEFAULT;
    }

    public abstract E getValue(LinkedNode node);
    
    public abstract LinkedNode getHeader();
    
    public abstract LinkedNode getTrailer();
    
    public abstract void unlinkNode(LinkedNode node);
    
    @Override
    public abstract int size();
    
    @Override
    public int hashCode() {
        // Non-list collections sum the element hashes, so the result does not depend on order.
        if (this instanceof List) {
            return listHashCode();
        }
        Equivalence<? super E> equivalence = getEquivalence();
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = head;
        int result = 0;
        while ((node = node.getNext()) != tail) {
            result += equivalence.hash(getValue(node));
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator<E> iterator() {
        return LinkedIterators.forCollection(this);
    }
    
    public final int listHashCode() {
        Equivalence<? super E> equivalence = getEquivalence();
        int result = 1;
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = head;
        while ((node = node.getNext()) != tail) {
            // Same 31-based formula as List.hashCode but with equivalence hashes: element hashes 2
            // then 3 give 31 * (31 * 1 + 2) + 3 = 1026.
            result = 31 * result + equivalence.hash(getValue(node));
        }
        return result;
    }

    @Override
    public boolean remove(Object o) {
        Equivalence<? super E> equivalence = getEquivalence();
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = head;
        // Stops at the first match from the head, so only one of several equivalent elements is
        // removed.
        while ((node = node.getNext()) != tail) {
            if (equivalence.equivalent((E) o, getValue(node))) {
                unlinkNode(node);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = false;
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = tail.getPrevious();
        while (node != head) {
            // The predecessor is saved before unlinking so the backward walk continues from the
            // right node after a removal.
            LinkedNode previous = node.getPrevious();
            if (containsEquivalent(c, getValue(node), getEquivalence())) {
                unlinkNode(node);
                changed = true;
            }
            node = previous;
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = false;
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = tail.getPrevious();
        while (node != head) {
            LinkedNode previous = node.getPrevious();
            // An empty c matches nothing, so every node is unlinked.
            if (!containsEquivalent(c, getValue(node), getEquivalence())) {
                unlinkNode(node);
                changed = true;
            }
            node = previous;
        }
        return changed;
    }

    @Override
    public Object[] toArray() {
        return toArray(new Object[size()]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] toArray(T[] array) {
        int size = size();
        // A too-small array is replaced by a new one of the same component type.
        if (array.length < size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        // A larger array gets null right after the last element so callers can find the end.
        if (array.length > size) {
            array[size] = null;
        }
        int index = 0;
        LinkedNode head = getHeader();
        LinkedNode tail = getTrailer();
        LinkedNode node = head;
        // Fills from index 0 in head-to-tail order; size() must equal the node count for the
        // writes to fit the array exactly.
        while ((node = node.getNext()) != tail) {
            array[index++] = (T) getValue(node);
        }
        return array;
    }
    
    public static interface LinkedNode {
        LinkedNode getPrevious();
        LinkedNode getNext();
    }
}
