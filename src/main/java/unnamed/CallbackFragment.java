/*
 * Fragment base class that keeps its ResultCallback3 listeners in an insertion-ordered set.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class CallbackFragment<S> extends Fragment
{
	public final LinkedHashSet<ResultCallback3<S>> listeners;

	public CallbackFragment()
	{
		listeners = new LinkedHashSet<>();
	}

	/**
	 * Returns false when the same listener is already registered.
	 */
	public boolean addListener(final ResultCallback3<S> listener)
	{
		return listeners.add(listener);
	}

	public void clearListeners()
	{
		listeners.clear();
	}
}
