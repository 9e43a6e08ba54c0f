/*
 * Describes one license for display: summary and full text are loaded from raw resources through
 * readRawResource with the given Context, and the name is a fixed string.
 */
package unnamed;

import android.content.Context;

public class MozillaPublicLicense11 extends LicenseBase {
    @Override
    public String getSummaryText(Context context) {
        return readRawResource(context, LicenseRawResources.mpl_11_summary);
    }

    @Override
    public String getFullText(Context context) {
        return readRawResource(context, LicenseRawResources.mpl_11_full);
    }

    @Override
    public String getName() {
        return "Mozilla Public License 1.1";
    }
}
