/*
 * Value holding an optional code, a required payload and a required priority in final fields; the
 * constructor throws NullPointerException for a null payload or priority. Equality and hashCode
 * cover the same three fields, so equal events hash alike.
 */
package unnamed;

public final class PrioritizedEvent<T> extends PrioritizedEventBase<T> {
  public final Integer code;
  public final T payload;
  public final EventPriority priority;

  public PrioritizedEvent(Integer code, T payload, EventPriority priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public EventPriority getPriority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PrioritizedEventBase can compare equal, not only this class, since the other side is
    // read through its getters; a null code matches only a null code.
    if (o instanceof PrioritizedEventBase) {
      PrioritizedEventBase<?> that = (PrioritizedEventBase<?>) o;
      return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
          && this.payload.equals(that.getPayload())
          && this.priority.equals(that.getPriority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }
}
