/*
 * Supplies NspRepository from ServiceModule.provideNspRepository, which takes no arguments, so the
 * module is the only thing this factory stores.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesNSPRepoFactory implements Provider {
   private final ServiceModule module;

   /**
    * The module is not checked here. A null module fails with a NullPointerException inside
    * provideValue on the first get.
    */
   public ProvidesNSPRepoFactory(ServiceModule module) {
      this.module = module;
   }

   public static ProvidesNSPRepoFactory create(ServiceModule module) {
      return new ProvidesNSPRepoFactory(module);
   }

   /**
    * Rejects a null repository from the module.
    */
   public static NspRepository provideValue(ServiceModule module) {
      return BuilderPreconditions.checkNotNull(module.provideNspRepository());
   }

   @Override
   public NspRepository get() {
      // Each call asks the module again; nothing is cached here.
      return provideValue(this.module);
   }
}
