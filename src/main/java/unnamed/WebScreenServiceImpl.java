package unnamed;

import com.obvono.common.data.WebScreenConfig;
import com.obvono.common.data.WebScreenDrawerConfig;

import java.util.Map;

/**
 * Knows the URL of each web-provided screen. The backend's screen list is fetched when the service
 * is built and kept in the preferences, so a screen opened later, or after a restart without
 * network, still finds its address.
 */
public class WebScreenServiceImpl implements WebScreenService {

    private final TutorApi api;
    private final AppPreferences sharedPreferencesHelper;
    private final Repository<WebScreenDrawerConfig> webScreenDrawerConfigRepository;

    public WebScreenServiceImpl(TutorApi api, AppPreferences sharedPreferencesHelper,
                                Repository<WebScreenDrawerConfig> webScreenDrawerConfigRepository) {
        this.api = api;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.webScreenDrawerConfigRepository = webScreenDrawerConfigRepository;
        refreshConfig();
    }

    private void refreshConfig() {
        api.getWebScreenConfig(response -> {
            if (response.getScreens() != null) {
                for (Map.Entry<String, WebScreenConfig> screen : response.getScreens().entrySet()) {
                    sharedPreferencesHelper.setWebScreenConfigUrl(screen.getKey(),
                            screen.getValue() == null ? null : screen.getValue().getUrl());
                }
            }
        }, new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                Logger2.error("web screen config not loaded: %s", error);
            }

            @Override
            public void onUnauthorized() {
                Logger2.error("web screen config not loaded: unauthorized");
            }
        });
    }

    /**
     * @return the screen's configuration, or null when no URL is known for it
     */
    @Override
    public WebScreenConfig getWebScreenConfig(String screenId) {
        String url = sharedPreferencesHelper.getWebScreenConfigUrl(screenId);
        if (url == null) {
            return null;
        }
        WebScreenConfig config = new WebScreenConfig();
        config.setScreenId(screenId);
        config.setUrl(url);
        return config;
    }
}
