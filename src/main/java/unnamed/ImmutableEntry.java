package unnamed;

import java.io.Serializable;

/** An {@code Entry} with final {@code key} and {@code value} fields. */
public class ImmutableEntry<K, V>
    extends b0<K, V> implements Serializable {
  public final K key;
  public final V value;

  public ImmutableEntry(K key, V value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final K getKey() {
    return key;
  }

  @Override
  public final V getValue() {
    return value;
  }

  /**
   * The entry cannot change after construction. This always throws and the value stays as it is.
   */
  @Override
  public final V setValue(V value) {
    throw new UnsupportedOperationException();
  }
}
