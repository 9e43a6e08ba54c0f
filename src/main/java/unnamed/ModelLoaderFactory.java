package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * @param <Model> The type of the model the built loader will return data for.
 * @param <Data>  The type of data the built loaders will provide.
 */
public interface ModelLoaderFactory<Model, Data> {
   /**
    * Bundles the keys with the fetcher that loads the data.
    */
   public class LoadData<Data> {

        public final Key sourceKey;

        public final List<Key> alternateKeys;

        public final DataFetcher<Data> fetcher;

        public LoadData( Key sourceKey, DataFetcher<Data> fetcher) {
            // Collections.emptyList is immutable, so alternateKeys from this constructor cannot be
            // added to.
            this(sourceKey, Collections.<Key>emptyList(), fetcher);
        }

        public LoadData( Key sourceKey,
                List<Key> alternateKeys, DataFetcher<Data> fetcher) 
		{
            // Every argument passes through ArgumentChecks.checkNotNull before it is stored.
            this.sourceKey = ArgumentChecks.checkNotNull(sourceKey);
            this.alternateKeys = ArgumentChecks.checkNotNull(alternateKeys);
            this.fetcher = ArgumentChecks.checkNotNull(fetcher);
        }
    }

    boolean handles(Model model);

    LoadData<Data> buildLoadData(Model model, int width, int height, DecodeOptions options);

}
