package unnamed;

import android.content.Context;

public final class SessionFactory implements Provider2 {
   private final ServiceModule module;
   private final Provider2<Context> contextProvider;

   public SessionFactory(ServiceModule module, Provider2<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static SessionFactory create(ServiceModule module, Provider2<Context> contextProvider) {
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
