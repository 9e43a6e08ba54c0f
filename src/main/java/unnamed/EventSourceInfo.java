/*
 * An immutable set of display facts for one event source: the analytics flow, the title, the icon
 * name and the two tap targets. The constructor sets every field once, and each getter hands back
 * its field unchanged.
 */
package unnamed;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;

/**
 * How NotificationFactory shows a push of one event source: its analytics flow, its title, its
 * icon, and where a tap leads a client (basic target) or a tutor (principal target).
 */
public class EventSourceInfo {

    private final AnalyticsFlow analyticsFlow;
    private final String title;
    private final String iconName;
    /**
     * Where a tap leads for a client.
     */
    private final ActivityTarget basicTarget;
    /**
     * Where a tap leads for a tutor.
     */
    private final ActivityTarget principalTarget;

    public EventSourceInfo(AnalyticsFlow analyticsFlow, String title, String iconName,
                           ActivityTarget basicTarget, ActivityTarget principalTarget) {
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
