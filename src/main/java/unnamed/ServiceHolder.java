/*
 * Lazily creates and caches one PlayServicesService in a shared static holder; getService routes
 * every caller to it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class ServiceHolder {
    public static ServiceHolder INSTANCE = new ServiceHolder();
    public PlayServicesService service = null;

    /**
     * Synchronized so concurrent first calls create one service; the first caller's context is
     * used and later contexts are ignored.
     */
    public final synchronized  @RecentlyNonNull  PlayServicesService getOrCreateService(@RecentlyNonNull Context c) 
	{
        if (this.service == null) 
		{
            Context applicationContext = c.getApplicationContext();
            if (applicationContext == null) 
			{
                applicationContext = c;
            }
            this.service = new PlayServicesService(applicationContext);
        }
        return this.service;
    }

     public static @RecentlyNonNull PlayServicesService getService(@RecentlyNonNull Context c) 
	 {
        return INSTANCE.getOrCreateService(c);
    }
}
