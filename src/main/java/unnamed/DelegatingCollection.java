/*
 * Implements every Collection operation by handing it unchanged to whatever delegate() returns, so
 * a subclass only supplies delegate() and overrides the calls it wants to change. delegate() is
 * called again on each operation rather than stored, so the target can change between calls, and a
 * null return makes every method throw.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class DelegatingCollection<E> extends DelegatingObject implements
		Collection<E> {
	/**
	 * The returned collection's own rules on nulls, duplicates, ordering and unsupported
	 * operations apply as they are, since no method here adds checks.
	 */
	public abstract Collection<E> delegate();

	@Override
	public boolean add(E object) {
		return delegate().add(object);
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		return delegate().addAll(collection);
	}

	@Override
	public void clear() {
		delegate().clear();
	}

	@Override
	public boolean contains(Object object) {
		return delegate().contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return delegate().containsAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return delegate().isEmpty();
	}

	@Override
	public Iterator<E> iterator() {
		return delegate().iterator();
	}

	@Override
	public boolean remove(Object object) {
		return delegate().remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return delegate().removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return delegate().retainAll(collection);
	}

	@Override
	public int size() {
		return delegate().size();
	}

	@Override
	public Object[] toArray() {
		return delegate().toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return delegate().toArray(array);
	}
}
