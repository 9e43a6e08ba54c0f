/*
 * Base for multimaps that builds its key-set and map views on first request through the subclass
 * factory methods, then caches them. Entry lookup, single-value removal, hashing and string form
 * all read the per-key collections through the map view, so subclasses supply the storage while
 * this class supplies the shared logic.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultiValueMap<K, V> implements MultiValueMap<K, V> {
    /**
     * Transient, so after deserialization each view is rebuilt on its next request instead of
     * being restored.
     */
    public transient Set<K> keySetCache;
    public transient Map<K, Collection<V>> asMapCache;

    public abstract Set<K> createKeySet();
    public abstract Map<K, Collection<V>> createAsMap();

    @Override
    public Map<K, Collection<V>> asMap() {
        Map<K, Collection<V>> result = asMapCache;
        if (result == null) {
            asMapCache = result = createAsMap();
        }
        return result;
    }

    @Override public boolean equals(Object object) {
        return com.google.common.collect.o.a(this, object);
    }

    @Override public boolean containsEntry(Object key, Object value) {
        Collection<V> collection = asMap().get(key);
        return collection != null && collection.contains(value);
    }

    @Override public int hashCode() {
        return asMap().hashCode();
    }

    @Override public Set<K> keySet() {
        Set<K> result = keySetCache;
        if (result == null) {
            keySetCache = result = createKeySet();
        }
        return result;
    }

    @Override public boolean remove(Object key, Object value) {
        Collection<V> collection = asMap().get(key);
        return collection != null && collection.remove(value);
    }

    @Override public String toString() {
        return asMap().toString();
    }
}
