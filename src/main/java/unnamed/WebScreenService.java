package unnamed;

import com.obvono.common.data.WebScreenConfig;

/**
 * The web screens the backend configures for the app (request a tutor, opportunities, ...).
 */
public interface WebScreenService {

    /** The configuration of the given web screen, or null when none is known. */
    WebScreenConfig getWebScreenConfig(String screenId);
}
