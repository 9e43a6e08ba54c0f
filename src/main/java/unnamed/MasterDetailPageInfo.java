/*
 * Holds one page's title resource and analytics category, both fixed at construction. The only
 * constructor leaves title null, so hasTitleString returns false and getTitle returns null.
 * Callers therefore take the title from getTitleResId.
 */
package unnamed;

import com.obvono.common.analytics.AnalyticsEvent;

/**
 * The title and analytics screen of a master or detail page of DrawerActivityMasterDetail.
 */
public class MasterDetailPageInfo {

    private final int titleResId;
    private final String title;
    private final AnalyticsEvent.AnalyticsCategory analyticsCategory;

    public MasterDetailPageInfo(int titleResId, AnalyticsEvent.AnalyticsCategory analyticsCategory) {
        this.titleResId = titleResId;
        this.title = null;
        this.analyticsCategory = analyticsCategory;
    }

    public boolean hasTitleString() {
        return title != null;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public AnalyticsEvent.AnalyticsCategory getAnalyticsCategory() {
        return analyticsCategory;
    }
}
