package unnamed;

public final class ModuleValueFactory implements Provider2 {
   private final ServiceModule module;

   public ModuleValueFactory(ServiceModule module) {
      this.module = module;
   }

   public static ModuleValueFactory create(ServiceModule module) {
      return new ModuleValueFactory(module);
   }

   /**
    * Rejects a null repository from the module.
    */
   public static NspRepository provideValue(ServiceModule module) {
      return NullChecks.checkNotNull(module.provideNspRepository());
   }

   @Override
   public NspRepository get() {
      // Each call asks the module again; nothing is cached here.
      return provideValue(this.module);
   }
}
