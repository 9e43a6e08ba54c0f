package unnamed;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;

/**
 * How pushes of one event source are shown: the analytics flow, the title, the SVG asset of the
 * large icon, and where a tap leads for clients and other users (basic) and for tutors (principal).
 */
public class EventSourceInfo {

    private final AnalyticsFlow analyticsFlow;
    private final String title;
    private final String iconName;
    private final ActivityTarget basicTarget;
    private final ActivityTarget principalTarget;

    public EventSourceInfo(AnalyticsFlow analyticsFlow, String title, String iconName, ActivityTarget basicTarget,
                           ActivityTarget principalTarget) {
        this.analyticsFlow = analyticsFlow;
        this.title = title;
        this.iconName = iconName;
        this.basicTarget = basicTarget;
        this.principalTarget = principalTarget;
    }

    public AnalyticsFlow getAnalyticsFlow() {
        return analyticsFlow;
    }

    public String getTitle() {
        return title;
    }

    public String getIconName() {
        return iconName;
    }

    public ActivityTarget getBasicTarget() {
        return basicTarget;
    }

    public ActivityTarget getPrincipalTarget() {
        return principalTarget;
    }
}
