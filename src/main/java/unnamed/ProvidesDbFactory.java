/*
 * Supplies the EntityDatabase built by ServiceModule.provideAppDatabase. The constructor and
 * create() both only store the module. The static provideDatabase lets the module be called
 * without a factory, and no database is cached here.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesDbFactory implements Provider<EntityDatabase> {

	public static ProvidesDbFactory create(ServiceModule module) {
		return new ProvidesDbFactory(module);
	}

	public static EntityDatabase provideDatabase(ServiceModule module) {
		return BuilderPreconditions.checkNotNull(module.provideAppDatabase());
	}
	private final ServiceModule module;

	public ProvidesDbFactory(ServiceModule module) {
		this.module = module;
	}

	@Override
	public EntityDatabase get() {
		// Each call asks the module for the database, and a null result is rejected by
		// checkNotNull.
		return provideDatabase(module);
	}
}
