/*
 * Supplies a VtCommonSharedPrefsRepository by passing a Context to
 * ServiceModule.provideVtCommonSharedPrefsRepository. get() resolves the context and delegates to
 * the static method.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

/**
 * Implements the raw Provider type. get() may still declare VtCommonSharedPrefsRepository, because
 * Java allows a narrower return type on an override.
 */
public final class ProvidesVtCommonSharedPrefsRepoFactory implements Provider {
   /**
    * This module's provideVtCommonSharedPrefsRepository does the building.
    */
   private final ServiceModule module;
   private final Provider<Context> contextProvider;

   public ProvidesVtCommonSharedPrefsRepoFactory(ServiceModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static ProvidesVtCommonSharedPrefsRepoFactory create(ServiceModule module, Provider<Context> contextProvider) {
      return new ProvidesVtCommonSharedPrefsRepoFactory(module, contextProvider);
   }

   /**
    * Builds the shared-preferences repository from the context and rejects a null result.
    */
   public static VtCommonSharedPrefsRepository providesVtCommonSharedPrefsRepo(ServiceModule module, Context context) {
      // Unlike the UserDataSync and User repository factories, this uses
      // BuilderPreconditions.checkNotNull rather than checkNotNullFromProvides.
      return BuilderPreconditions.checkNotNull(module.provideVtCommonSharedPrefsRepository(context));
   }

   @Override
   public VtCommonSharedPrefsRepository get() {
      // Context is fetched fresh per call.
      return providesVtCommonSharedPrefsRepo(this.module, this.contextProvider.get());
   }
}
