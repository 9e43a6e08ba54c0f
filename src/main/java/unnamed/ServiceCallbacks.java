/*
 * Binder callback interface that reports a status code with a bundle, with a binder and a bundle,
 * or on service connection with connection info.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.zzi;

public interface ServiceCallbacks extends IInterface {

    void notifyStatus(int statusCode, @RecentlyNonNull Bundle bundle);

    void notifyStatusWithBinder(int statusCode, @RecentlyNonNull IBinder binder, @RecentlyNonNull Bundle bundle);

    void notifyServiceConnected(int statusCode, IBinder binder, zzi connectionInfo);
}
