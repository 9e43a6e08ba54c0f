/*
 * An abstract string key-value store with lookup, default fallback, key resolution and whole-map
 * views, obtained through a static factory over a ValueSource.
 */
package unnamed;

import java.util.Map;

public abstract class KeyValueStore {
  @Deprecated
  public KeyValueStore() {
  }

  public static KeyValueStore create(ValueSource http) {
    // The work is handed to the shared KeyValueStoreImpl.DEFAULT, which is always passed true
    // alongside the source.
    return KeyValueStoreImpl.DEFAULT.create(http, true);
  }

  public abstract String getValue(String key);

  public abstract String getValueOrDefault(String key, String other);

  public abstract String resolveKey(String key);

  public abstract Map<String, String> getAllValues();

  public abstract Map<String, String> getDefaults();
}
