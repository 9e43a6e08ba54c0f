/*
 * Decoder whose isReady always returns false. It is shared through one static instance and a
 * factory that returns that instance whatever arguments it gets.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public class NoOpResourceDecoder<R> implements ResourceDecoder2<R> {
    public static final NoOpResourceDecoder<?> EMPTY = new NoOpResourceDecoder<>();
    public static final ResourceDecoderFactory<?> EMPTY_FACTORY = new Factory<>();

    /**
     * Hands out the single shared factory, cast to the caller's type; the factory keeps no
     * per-type state.
     */
    public static <R> ResourceDecoderFactory<R> getFactory() {
        return (ResourceDecoderFactory<R>)EMPTY_FACTORY;
    }

    @Override
    public boolean isReady(
            Object dataSource,
            Callback loadCompletion) {
        return false;
    }

    public static class Factory<R> implements ResourceDecoderFactory<R> {
        @Override
        public ResourceDecoder2<R> build(
                DataSource source,
                boolean isFirst) {
            return (ResourceDecoder2<R>) EMPTY;
        }
    }
}
