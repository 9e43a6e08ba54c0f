package unnamed;

import android.os.Bundle;

/**
 * Install referrer details, read from a wrapped bundle.
 */
public class InstallReferrer
{
    /**
     * The bundle reference is kept as given, so later changes to that bundle show through the
     * getters.
     */
    public final Bundle bundle;

    /**
     * Get the install referrer.
     *
     * @return Install referrer string.
     */
    public String getInstallReferrer()
    {
        // Bundle.getString returns null when the key is absent.
        return bundle.getString("install_referrer");
    }

    /**
     * Get the referrer click timestamp in seconds.
     *
     * @return Referrer click timestamp in seconds.
     */
    public long getReferrerClickTimestampSeconds()
    {
        // Bundle.getLong returns 0 when the key is absent, so 0 cannot be told apart from a
        // missing timestamp.
        return bundle.getLong("referrer_click_timestamp_seconds");
    }

    /**
     * Get the install begin timestamp in seconds.
     *
     * @return Install begin timestamp in seconds.
     */
    public long getInstallBeginTimestampSeconds()
    {
        return bundle.getLong("install_begin_timestamp_seconds");
    }

    public InstallReferrer(Bundle bundle)
    {
        this.bundle = bundle;
    }
}
