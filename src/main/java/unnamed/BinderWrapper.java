/*
 * Makes wrappers equal and hash alike exactly when their wrapped binders do, as hash-based
 * collections require.
 */
package unnamed;

import android.os.IBinder;

/**
 * Delegates equality and hashing to the wrapped binder.
 */
public class BinderWrapper implements BinderWrapperInterface {

    public final IBinder binder;

    public BinderWrapper(IBinder binder) 
	{
        this.binder = binder;
    }

    @Override
    public boolean equals(Object obj) 
	{
        // Null fails instanceof, so null and non-wrapper arguments yield false.
        if (!(obj instanceof BinderWrapper)) 
		{
            return false;
        }
        return ((BinderWrapper) obj).binder.equals(binder);
    }

    @Override
    public int hashCode() 	{       return binder.hashCode();    }
}
