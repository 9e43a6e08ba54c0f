/*
 * Holds one injected Context and two ValueStores, shared by every store it creates. Each create
 * call passes all three unchanged, with only the name varying, so stores built from one factory
 * use the same context and stores.
 */
package unnamed;

import javax.inject.Inject;
import android.content.Context;

/**
 * Creates {@link ContextualStore} instances for a given name.
 */
public class ContextualFactory {
  public final Context appContext;
  public final ValueStore primaryStore;
  public final ValueStore fallbackStore;

  @Inject
  public ContextualFactory(
      Context appContext,
      ValueStore primaryStore,
      ValueStore fallbackStore) {
    this.appContext = appContext;
    this.primaryStore = primaryStore;
    this.fallbackStore = fallbackStore;
  }

  public ContextualStore create(String name) {
    return ContextualStore.create(appContext, primaryStore, fallbackStore, name);
  }
}
