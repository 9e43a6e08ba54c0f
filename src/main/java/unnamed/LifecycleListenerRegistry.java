/*
 * Keeps a set of LifecycleTarget objects and relays each onStart, onStop and onDestroy call it
 * receives to every target in that set. Each relay walks the list that SnapshotUtils.getSnapshot
 * returns rather than the set itself.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerRegistry implements LifecycleCallbacks {
    /**
     * The set is backed by a WeakHashMap, so a target that nothing else holds strongly can leave
     * it without removeListener. Adding a target that is already present changes nothing.
     */
    public final Set<LifecycleTarget<?>> listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override // unnamed.LifecycleCallbacks
    public void onDestroy() {
        for (LifecycleTarget<?> target : SnapshotUtils.getSnapshot(this.listeners)) {
            target.onDestroy();
        }
    }

    @Override // unnamed.LifecycleCallbacks
    public void onStop() {
        for (LifecycleTarget<?> target : SnapshotUtils.getSnapshot(this.listeners)) {
            target.onStop();
        }
    }

    @Override // unnamed.LifecycleCallbacks
    public void onStart() {
        for (LifecycleTarget<?> target : SnapshotUtils.getSnapshot(this.listeners)) {
            target.onStart();
        }
    }

    public void clear() {
        this.listeners.clear();
    }

    public List<LifecycleTarget<?>> getListeners() {
        return SnapshotUtils.getSnapshot(this.listeners);
    }

    public void addListener(LifecycleTarget<?> target) {
        this.listeners.add(target);
    }

    public void removeListener(LifecycleTarget<?> target) {
        this.listeners.remove(target);
    }
}
