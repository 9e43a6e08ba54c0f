/*
 * Supplies ProvidedValue from ValueModule; create always returns the one shared factory, and get
 * calls ValueModule anew each time rather than caching a value.
 */
package unnamed;

public final class ValueProviderFactory implements Factory<ProvidedValue> {
  public static ValueProviderFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ProvidedValue provideValue() {
    return Checks.checkNotNull(
        ValueModule.provideValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    return provideValue();
  }

  public static final class InstanceHolder {
    /**
     * Created on first use of InstanceHolder.
     */
    public static final ValueProviderFactory INSTANCE = new ValueProviderFactory();

    public static ValueProviderFactory getInstance() {
      return INSTANCE;
    }
  }
}
