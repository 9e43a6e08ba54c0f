/*
 * Contract pairing the backend chosen for an event context with a per-event payload transform.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface EventTransportConfig {
    BackendResponse createBackend(EventContext eventContext);

    EventPayload transformEvent(EventPayload eventPayload);
}
