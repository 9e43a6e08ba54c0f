/*
 * copyOf picks a form by size: the shared empty set for 0 elements, a singleton for 1, and this
 * wrapper for larger EnumSets. The wrapper keeps the given EnumSet by reference and caches its
 * hash code.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Immutable set backed by an {@link EnumSet}; all queries are forwarded to the backing set.
 */
public final class ImmutableEnumSetImpl<E extends Enum<E>> extends ImmutableSet<E> {
    /**
     * Holds the same EnumSet passed to the constructor, so any change made to that set through
     * another reference shows in this one.
     */
    public final transient EnumSet<E> delegate;
    public transient int hash;
    public ImmutableEnumSetImpl(EnumSet<E> set) {
        this.delegate = set;
    }

    /**
     * The default branch wraps the argument itself and doesn't copy it.
     */
    public static ImmutableSet copyOf(EnumSet es) {
        switch (es.size()) {
            case 0:
                return ImmutableSet.of();
            case 1:
                return ImmutableSet.of(IterableUtils.getOnlyElement(es));
            default:
                return new ImmutableEnumSetImpl(es);
        }
    }

    @Override
    public boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public boolean containsAll(Collection collection) {
        Collection obj;
        // Unwraps another instance so the two backing EnumSets are compared directly.
        if (collection instanceof ImmutableEnumSetImpl) {
            obj = ((ImmutableEnumSetImpl) collection).delegate;
        } else {
            obj = collection;
        }
        return this.delegate.containsAll(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        Object obj2;
        if (obj instanceof ImmutableEnumSetImpl) {
            obj2 = ((ImmutableEnumSetImpl) obj).delegate;
        } else {
            obj2 = obj;
        }
        return this.delegate.equals(obj2);
    }

    @Override
    public void forEach(Consumer consumer) {
        this.delegate.forEach(consumer);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash isn't computed yet, so a set whose hash really is 0 recomputes
        // it on every call.
        int i = this.hash;
        if (i != 0) {
            return i;
        }
        i = this.delegate.hashCode();
        this.hash = i;
        return i;
    }

    @Override
    public boolean isPartialView() {
        // Always false, since the backing set is the whole content and not a slice of a larger
        // structure.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public ReadOnlyIterator iterator() {
        return IteratorUtils.unmodifiableIterator(this.delegate.iterator());
    }

    @Override
    public boolean isHashCodeFast() {
        return true;
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Spliterator spliterator() {
        return this.delegate.spliterator();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
