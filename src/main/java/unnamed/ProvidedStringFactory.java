/*
 * Supplies a string from StringModule through one shared factory, which is created when
 * InstanceHolder is first used. Each get call asks StringModule again and fails with the given
 * message if it returns null.
 */
package unnamed;

public final class ProvidedStringFactory implements ValueFactory<String> {
  @Override
  public String get() {
    return provideString();
  }

  public static ProvidedStringFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideString() {
    return NullChecks.checkNotNull(StringModule.provideString(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final ProvidedStringFactory INSTANCE = new ProvidedStringFactory();

    public static ProvidedStringFactory getInstance() {
      return INSTANCE;
    }
  }
}
