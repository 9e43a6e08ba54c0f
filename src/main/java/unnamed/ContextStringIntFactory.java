/*
 * Builds a ContextStringIntProduct from three providers: a Context, a String and an Integer. get
 * reads each provider once per call and hands the values to newInstance. The static create is
 * equivalent to the constructor. newInstance builds the product directly when the values are
 * already at hand.
 */
package unnamed;

import android.content.Context;

public final class ContextStringIntFactory implements Factory<ContextStringIntProduct> {
  public final Provider<Context> contextProvider;

  public final Provider<String> stringProvider;

  public final Provider<Integer> intProvider;

  public ContextStringIntFactory(Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<Integer> intProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.intProvider = intProvider;
  }

  @Override
  public ContextStringIntProduct get() {
    // intValue unboxes the Integer, so a provider returning null throws NullPointerException here.
    return newInstance(contextProvider.get(), stringProvider.get(), intProvider.get().intValue());
  }

  public static ContextStringIntFactory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<Integer> intProvider) {
    return new ContextStringIntFactory(contextProvider, stringProvider, intProvider);
  }

  public static ContextStringIntProduct newInstance(Context context, String str, int i) {
    return new ContextStringIntProduct(context, str, i);
  }
}
