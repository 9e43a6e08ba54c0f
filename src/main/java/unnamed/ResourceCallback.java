/*
 * Receives either a loaded Resource with its data source and cache-key flag, or a LoadError.
 */
package unnamed;

public interface ResourceCallback {

    void onResourceReady(
            Resource<?> resource,
            com.bumptech.glide.load.a dataSource,
            boolean isLoadedFromAlternateCacheKey);

    void onLoadFailed(LoadError e);

    Object getTarget();
}
