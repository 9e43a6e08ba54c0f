/*
 * getInstance first looks for a holder under the key and, if its soft reference has been cleared,
 * recreates the value while locked on that holder. On a miss it builds the value unlocked and
 * publishes a new holder with putIfAbsent; when another thread won that race, the holder's
 * synchronized getOrPutValue decides which value is returned.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

// Caches created values behind soft references and recreates them once they are collected.
public abstract class SoftValueCache<K, V, D> extends CacheBase<K, V, D> {

    public ConcurrentHashMap<K, SoftValueHolder<V>> cache = new ConcurrentHashMap<K, SoftValueHolder<V>>();

    @Override
    public final V getInstance(K key, D argument) {

        SoftValueHolder<V> holder = cache.get(key);
        if (holder != null) {
            synchronized (holder) {
                V val = SoftValueHolder.getReferent(holder).get();
                if (val != null) {
                    return val;
                }

                // createInstance may return null; then null is returned and the holder keeps its
                // cleared reference for the next call.
                val = createInstance(key, argument);
                if (val != null) {
                    SoftValueHolder.setReferent(holder, new SoftReference<V>(val));
                }
                return val;
            }
        }

        V val = createInstance(key, argument);

        if (val == null) {
            return null;
        }

        // Two threads may both call createInstance for one key, but only one holder is stored.
        holder = cache.putIfAbsent(key, new SoftValueHolder<V>(val));

        if (holder == null) {
            return val;
        }

        return SoftValueHolder.getOrPut(holder, val);
    }


    public static final class SoftValueHolder<V> {

        public SoftReference<V> referent;

        public SoftValueHolder(V value) {
            referent = new SoftReference<V>(value);
        }

        public static <V> SoftReference<V> getReferent(SoftValueHolder<V> holder) {
            return holder.referent;
        }

        public static <V> SoftReference<V> setReferent(SoftValueHolder<V> holder, SoftReference<V> referent) {
            holder.referent = referent;
            return referent;
        }

        public static <V> V getOrPut(SoftValueHolder<V> holder, V value) {
            return holder.getOrPutValue(value);
        }

        /**
         * Synchronized on the holder, the same monitor getInstance locks, so it cannot interleave
         * with a refill there.
         */
        public final synchronized V getOrPutValue(V value) {
            V current = referent.get();
            if (current == null) {
                referent = new SoftReference<V>(value);
                return value;
            }

            return current;
        }
    }


}
