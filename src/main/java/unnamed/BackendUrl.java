package unnamed;

/**
 * Where the backend is: the system property "backend.url" when set (runs and tests point it at
 * this machine), else the app's own address, ReferralLinks.BASE_URL.
 */
public final class BackendUrl {

    public static final String PROPERTY = "backend.url";

    /** The same as ReferralLinks.BASE_URL. */
    public static final String DEFAULT = "https://api.learning.example";

    private BackendUrl() {
    }

    public static String get() {
        return System.getProperty(PROPERTY, DEFAULT);
    }
}
