package unnamed;

import java.security.MessageDigest;

/**
 * An immutable keyed option whose value can be written into a {@link MessageDigest}.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {
  /**
   * Ignores every argument, so one shared instance can be cast to any value type.
   */
  public static final Updater<Object> EMPTY_UPDATER =
      new Updater<Object>() {
        @Override
        public void update(
            byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  public final T defaultValue;
  public final Updater<T> updater;
  public final String key;
  /**
   * Volatile so other threads see the assigned array. Concurrent first calls may each encode the
   * key, giving equal arrays.
   */
  public volatile byte[] keyBytes;

  /**
   * Creates a new option with the given id, default value and updater.
   *
   * @param id The identifier for this option.
   * @param defaultValue An optional default value.
   * @param updater The {@link Updater} used to write a value into a digest.
   */
  public static <T> Option<T> of(
      String id, T defaultValue, Updater<T> updater) {
    return new Option<>(id, defaultValue, updater);
  }

  /**
   * Returns a typed "no-op" Updater that does nothing.
   *
   * <p>Castable because it is a no-op.
   */
  @SuppressWarnings("unchecked")
  public static <T> Updater<T> emptyUpdater() {
    return (Updater<T>) EMPTY_UPDATER;
  }

  /**
   * Creates a new Option without a default value and with a no-op Updater.
   *
   * @param id The id to uniquely identify this Option.
   * @param <T> the type of the option's value.
   */
  public static <T> Option<T> keyOnly(String id) {
    return new Option<>(id, /*defaultValue=*/ null, emptyUpdater());
  }

  /**
   * Creates a new Option with a default value and a no-op Updater.
   *
   * @param id The id to uniquely identify this Option.
   * @param defaultValue The default value of this Option.
   * @param <T> the type of the option's value.
   */
  public static <T> Option<T> keyWithDefault(String id, T defaultValue) {
    return new Option<>(id, defaultValue, Option.<T>emptyUpdater());
  }

  public Option(String id, T defaultValue, Updater<T> updater) {
    // The key must be non-empty and the updater non-null. A null defaultValue is allowed.
    this.key = ArgumentChecks.checkNotEmpty(id);
    this.defaultValue = defaultValue;
    this.updater = ArgumentChecks.checkNotNull(updater);
  }

  /**
   * The default value of this option.
   *
   * @see #of(String, Object, Updater)
   */
  public T getDefaultValue() {
    return defaultValue;
  }

  /**
   * Encodes the key once with Key.CHARSET and returns that same cached array. Writing into it
   * changes every later digest.
   */
  public final byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  @Override
  public boolean equals(Object o) {
    // Only the key counts: options with the same id but different defaults or updaters are equal
    // and share a hash code.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  /**
   * With the empty updater the digest is left unchanged.
   */
  public void update(T value, MessageDigest messageDigest) {
    updater.update(getKeyBytes(), value, messageDigest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /** Updates a message digest with the option's key bytes and a value. */
  public interface Updater<T> {
    void update(
        byte[] id, T value, MessageDigest messageDigest);
  }
}
