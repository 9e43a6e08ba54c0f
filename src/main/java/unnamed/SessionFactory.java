package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class SessionFactory implements Provider {
   private final ServiceModule module;
   private final Provider<Context> contextProvider;

   public SessionFactory(ServiceModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static SessionFactory create(ServiceModule module, Provider<Context> contextProvider) {
      return new SessionFactory(module, contextProvider);
   }

   /**
    * Builds the shared-preferences repository from the context and rejects a null result.
    */
   public static VtCommonSharedPrefsRepository providesVtCommonSharedPrefsRepo(ServiceModule module, Context context) {
      return BuilderPreconditions.checkNotNull(module.provideVtCommonSharedPrefsRepository(context));
   }

   @Override
   public VtCommonSharedPrefsRepository get() {
      // Context is fetched fresh per call.
      return providesVtCommonSharedPrefsRepo(this.module, this.contextProvider.get());
   }
}
