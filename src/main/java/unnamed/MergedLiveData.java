/*
 * Keeps a set of LiveData sources, each paired in sources with a SourceObserver wrapper that
 * passes values on to its own callback. addSource registers each source at most once, and plugs
 * the new wrapper at once only when h() is true.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.Map;

public class MergedLiveData<T> extends pr1<T> {

    public SourceMap<LiveData<?>, SourceObserver<?>> sources
            = new SourceMap<>();

    // Becoming active: start observing every added source.
    @Override
    public void k() {
        for (Map.Entry<LiveData<?>, SourceObserver<?>> source : sources) {
            source.getValue().plug();
        }
    }

    // Becoming inactive: stop observing every added source.
    @Override
    public void l() {
        for (Map.Entry<LiveData<?>, SourceObserver<?>> source : sources) {
            source.getValue().unplug();
        }
    }

    /**
     * putIfAbsent keeps the first wrapper for a source. A repeat call with the same callback
     * returns before plugging, so the source is not plugged twice from here; a different callback
     * throws.
     */
    public <S> void addSource(LiveData<S> source, gw1<? super S> onChanged) {
        SourceObserver<S> e = new SourceObserver<>(source, onChanged);
        SourceObserver<?> previous = sources.putIfAbsent(source, e);
        if (previous != null && previous.observer != onChanged) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (previous != null) {
            return;
        }
        if (h()) {
            e.plug();
        }
    }

    public static class SourceObserver<V> implements gw1<V> {
        public final LiveData<V> source;
        public final gw1<? super V> observer;
        // Last seen version of the source; -1 until the first change is delivered.
        public int version = -1;

        public SourceObserver(LiveData<V> source, gw1<? super V> listener) {
            this.source = source;
            this.observer = listener;
        }

        @Override
        public void a(V v) {
            // Because version starts at -1, the first value is passed on when g() returns anything
            // else. Later calls are forwarded only when g() has changed since then.
            if (version != source.g()) {
                version = source.g();
                observer.a(v);
            }
        }

        public void plug() {
            source.j(this);
        }

        public void unplug() {
            source.n(this);
        }
    }
}
