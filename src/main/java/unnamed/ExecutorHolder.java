/*
 * Holds one shared ExecutorSupplier, created as a DefaultExecutorSupplier on the first call to
 * getScheduledExecutor unless the public field was assigned first; the method is synchronized on
 * the class.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Lazily creates and holds a shared supplier of scheduled executors.
 */
@Deprecated
public class ExecutorHolder
{
	public static ExecutorSupplier supplier;

	@Deprecated
	@RecentlyNonNull
	public static synchronized ExecutorSupplier getScheduledExecutor()
	{
		if (supplier == null)
		{
			supplier = new DefaultExecutorSupplier();
		}

		return supplier;
	}

	public interface ExecutorSupplier
	{
		@Deprecated
		@RecentlyNonNull
		ScheduledExecutorService create();
	}
}
