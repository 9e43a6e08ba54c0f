/*
 * Caches class lists keyed by three classes, and the map is guarded by its own lock. lookup
 * borrows one shared mutable key from keyPool with getAndSet, so a concurrent caller that finds
 * the pool empty allocates its own key. store always uses a fresh key, because the map keeps it.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {
    public final BaseArrayMap<ClassTriple, List<Class<?>>> cache = new BaseArrayMap<>();
    public final AtomicReference<ClassTriple> keyPool = new AtomicReference<>();

    public List<Class<?>> lookup(Class<?> first, Class<?> second, Class<?> third) {
        // Reuse a pooled key object to avoid allocating one per lookup
        ClassTriple key = this.keyPool.getAndSet((ClassTriple)null);
        if(key == null) {
            key = new ClassTriple(first, second, third);
        } else {
            key.update(first, second, third);
        }

        List<Class<?>> result;
        synchronized(this.cache) {
            result = this.cache.get(key);
        }

        this.keyPool.set(key);
        return result;
    }

    public void store(Class<?> first, Class<?> second, Class<?> third, List<Class<?>> classes) {
        synchronized(this.cache) {
            this.cache.put(new ClassTriple(first, second, third), classes);
        }
    }
}
