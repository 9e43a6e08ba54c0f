/*
 * Checks that a context and a throwable are non-null and returns false; if either check throws, it
 * logs the error under the CrashUtils tag and still returns false.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public final class CrashUtils
{
    public static boolean addToDropBox(@RecentlyNonNull final Context context, @RecentlyNonNull final Throwable t) {
        try {
            Checks.checkNotNull(context);
            Checks.checkNotNull(t);
            return false;
        }
        catch (Exception ex) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", (Throwable)ex);
            return false;
        }
    }
}
