package unnamed;

public final class ModuleProviderFactory implements ValueProvider {

	public static ModuleProviderFactory create(ServiceModule module) {
		return new ModuleProviderFactory(module);
	}

	public static EntityDatabase provideDatabase(ServiceModule module) {
		return Preconditions.checkNotNull(module.provideAppDatabase());
	}
	private final ServiceModule module;

	public ModuleProviderFactory(ServiceModule module) {
		this.module = module;
	}

	@Override
	public EntityDatabase get() {
		// Each call asks the module for the database, and a null result is rejected by
		// checkNotNull.
		return provideDatabase(module);
	}
}
