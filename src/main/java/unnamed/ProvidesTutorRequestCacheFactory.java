/*
 * Supplies a SettingsStore that the ServiceModule's provideSettingsStore builds from
 * AppPreferences. get() reads the current AppPreferences from its provider and passes them to the
 * static provideSettings, which returns the module's result through
 * BuilderPreconditions.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesTutorRequestCacheFactory implements Provider {
   private final ServiceModule module;
   private final Provider<AppPreferences> sharedPreferencesHelperProvider;

   public ProvidesTutorRequestCacheFactory(ServiceModule module, Provider<AppPreferences> sharedPreferencesHelperProvider) {
      this.module = module;
      this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
   }

   public static ProvidesTutorRequestCacheFactory create(ServiceModule module, Provider<AppPreferences> sharedPreferencesHelperProvider) {
      return new ProvidesTutorRequestCacheFactory(module, sharedPreferencesHelperProvider);
   }

   /**
    * Null settings from the module are rejected.
    */
   public static SettingsStore provideSettings(ServiceModule module, AppPreferences sharedPreferencesHelper) {
      // The module is called first and the check applies to its return value; a null module throws
      // NullPointerException before that.
      return BuilderPreconditions.checkNotNull(module.provideSettingsStore(sharedPreferencesHelper));
   }

   @Override
   public SettingsStore get() {
      // The preferences helper is fetched from its provider on each call.
      return provideSettings(this.module, this.sharedPreferencesHelperProvider.get());
   }
}
