/*
 * Builds portal page URLs that carry a platform=android query parameter. For example,
 * orderHoursUrl yields PORTAL_URL followed by /order-hours?platform=android.
 */
package unnamed;

import android.net.Uri;

/**
 * The client web portal pages the dashboard opens in a web screen (order hours, request a tutor,
 * pending terms), with the parameters that tell the site the visit comes from the app.
 */
public final class WebUrls {

    /** The portal the web screens load with the signed-in user's token. */
    public static final String PORTAL_URL = "https://www.learning-portal.example";

    /**
     * No instances can be made; the class only holds static helpers.
     */
    private WebUrls() {
    }

    /** The given page with the app's referral parameters added; null stays null. */
    public static String withReferralParams(String url) {
        if (url == null) {
            return null;
        }
        // appendQueryParameter keeps any existing query entries and adds platform after them, even
        // when a platform entry is already there.
        return Uri.parse(url).buildUpon().appendQueryParameter("platform", "android").build().toString();
    }

    /** The portal page where a client buys tutoring hours. */
    public static String orderHoursUrl() {
        return withReferralParams(PORTAL_URL + "/order-hours");
    }
}
