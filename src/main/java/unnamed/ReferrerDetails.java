/*
 * Declares accessors for install referrer data, such as the referrer string, click and
 * install-begin times, package, medium and campaign, plus Answer event access.
 */
package unnamed;

import java.util.List;

public interface ReferrerDetails {

    String getInstallReferrer();

    boolean isGooglePlayInstant();

    Long getClickTimestamp();

    long getInstallBeginTimestamp();

    void setEventHandler(Answer eventHandler);

    List<Answer> getEvents();

    boolean isNewInstall();

    Answer getCurrentEvent();

    String getReferrerPackageName();

    ReferrerConfig getConfig();

    String getReferrerMedium();

    String getReferrerCampaign();
}
