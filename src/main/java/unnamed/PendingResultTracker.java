/*
 * Collects one connection result and message per API key and completes callback once
 * remainingCount reaches zero. It completes with a FailureException over all results if any result
 * failed, and with the message map otherwise.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;
import java.util.Set;

public final class PendingResultTracker {
	public CompletionSource<Map<ApiKey<?>, String>> callback;
	public boolean hasFailure;
	public ResultMap<ApiKey<?>, ConnectionResult> connectionResults;
	public ResultMap<ApiKey<?>, String> messages;
	public int remainingCount;

	public final void recordResult(ApiKey<?> clientKey, ConnectionResult connectionResult, String message) {
		connectionResults.put(clientKey, connectionResult);
		messages.put(clientKey, message);
		// Each call counts down, even when the key was already recorded.
		remainingCount--;
		if (!connectionResult.E0()) {
			hasFailure = true;
		}

		if (remainingCount == 0) {
			if (hasFailure) {
				callback.setException(new FailureException(connectionResults));
			} else {
				callback.setResult(messages);
			}
		}
	}

	public final Set<ApiKey<?>> getPendingKeys() {
		return connectionResults.keySet();
	}
}
