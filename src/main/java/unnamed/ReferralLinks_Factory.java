package unnamed;

import android.content.Context;

public final class ReferralLinks_Factory implements Provider2<ReferralLinks> {
    private final Provider2<Context> contextProvider;

    public ReferralLinks_Factory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ReferralLinks get() {
        return newInstance(contextProvider.get());
    }

    public static ReferralLinks_Factory create(Provider2<Context> contextProvider) {
        return new ReferralLinks_Factory(contextProvider);
    }

    public static ReferralLinks newInstance(Context context) {
        return new ReferralLinks(context);
    }
}
