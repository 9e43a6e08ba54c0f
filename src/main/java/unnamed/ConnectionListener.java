/*
 * Callback contract for a connection attempt: one method reports success along with a set of Scope
 * values, the other reports failure with its ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public interface ConnectionListener {

    void onConnectedWithScopes(com.google.android.gms.common.internal.b connection, Set<Scope> scopes);

    void onConnectionFailed(ConnectionResult connectionResult);

}
