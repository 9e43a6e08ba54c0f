/*
 * Resolves the backend and website base addresses from one system property, falling back to
 * built-in constants. Both methods read the property on every call, so setting it before the first
 * request is enough, and a later change applies from the next call on.
 */
package unnamed;

/**
 * Where the backend is: the system property "backend.url" when set (runs and tests point it at
 * this machine), else the app's own address, RetrofitWrapper.BASE_URL.
 */
public final class BackendUrl {

    public static final String PROPERTY = "backend.url";

    /** The same as RetrofitWrapper.BASE_URL. */
    public static final String DEFAULT = "https://api.learning.example";

    private BackendUrl() {
    }

    public static String get() {
        // With the property unset, the constant above is returned unchanged.
        return System.getProperty(PROPERTY, DEFAULT);
    }

    /**
     * The web site (RetrofitWrapper.LEGACY_URL, e.g. the documents to sign); a run pointed at a stand-in
     * backend gets the site's pages from it too.
     */
    public static String site() {
        return System.getProperty(PROPERTY, "https://www.learning.example");
    }
}
