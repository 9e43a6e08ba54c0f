package unnamed;

/** A simple key-value store using Java generics. */
public interface KeyValueStore2<K, V> {

  /** Puts a value into the store, overriding any current value. */
  void put(K key, V value);

  /** Gets the associated value from the store (if any). */
  V get(Object key);
}
