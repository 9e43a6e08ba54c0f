package unnamed;

public final class SettingsFactory implements Provider2 {
   private final ServiceModule module;
   private final Provider2<AppPreferences> sharedPreferencesHelperProvider;

   public SettingsFactory(ServiceModule module, Provider2<AppPreferences> sharedPreferencesHelperProvider) {
      this.module = module;
      this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
   }

   public static SettingsFactory create(ServiceModule module, Provider2<AppPreferences> sharedPreferencesHelperProvider) {
      return new SettingsFactory(module, sharedPreferencesHelperProvider);
   }

   /**
    * Null settings from the module are rejected.
    */
   public static SettingsStore provideSettings(ServiceModule module, AppPreferences sharedPreferencesHelper) {
      return NullChecks.checkNotNull(module.provideSettingsStore(sharedPreferencesHelper));
   }

   @Override
   public SettingsStore get() {
      // The preferences helper is fetched from its provider on each call.
      return provideSettings(this.module, this.sharedPreferencesHelperProvider.get());
   }
}
