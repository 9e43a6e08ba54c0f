/*
 * Provider that builds a new RetrofitWrapper on every get() call, and with it a new OkHttp client
 * and Retrofit instance. It uses the context from the provider it was created with.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class RetrofitWrapper_Factory implements Provider<RetrofitWrapper> {
    private final Provider<Context> contextProvider;

    public RetrofitWrapper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public RetrofitWrapper get() {
        return newInstance(contextProvider.get());
    }

    public static RetrofitWrapper_Factory create(Provider<Context> contextProvider) {
        return new RetrofitWrapper_Factory(contextProvider);
    }

    public static RetrofitWrapper newInstance(Context context) {
        return new RetrofitWrapper(context);
    }
}
