package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ReferralLinks_Factory implements Provider<ReferralLinks> {
    private final Provider<Context> contextProvider;

    public ReferralLinks_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ReferralLinks get() {
        return newInstance(contextProvider.get());
    }

    public static ReferralLinks_Factory create(Provider<Context> contextProvider) {
        return new ReferralLinks_Factory(contextProvider);
    }

    public static ReferralLinks newInstance(Context context) {
        return new ReferralLinks(context);
    }
}
