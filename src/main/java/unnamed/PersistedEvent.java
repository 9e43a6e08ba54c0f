/*
 * Immutable record of a stored event: a numeric id, its transport context and its payload, with
 * value-based equals, hashCode and toString. The constructor rejects a null context or payload
 * with NullPointerException, so the later methods call methods on both fields without null checks.
 */
package unnamed;

import java.util.Objects;

public final class PersistedEvent extends PersistedEventBase {
    public final long id;
    public final TransportContext transportContext;
    public final EventPayload event;

    public PersistedEvent(long id, TransportContext transportContext, EventPayload event) {
        this.id = id;
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public EventPayload getEvent() {
        return this.event;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any PersistedEventBase and compares through its getters; the id check runs
        // first.
        if ((obj instanceof PersistedEventBase)) {
            PersistedEventBase that = (PersistedEventBase) obj;
            if (this.id != that.getId()) {
                return false;
            }
            if (this.transportContext.equals(that.getTransportContext()) && this.event.equals(that.getEvent())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // The id is folded to 32 bits by XORing its halves, then mixed with each field hash by XOR
        // and multiplication; for id 5 the folded value is 5.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
