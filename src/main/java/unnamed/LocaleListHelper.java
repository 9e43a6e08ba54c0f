/*
 * Wraps the configuration's locales: the full list from API 24 on, and otherwise the single legacy
 * locale field.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;

public final class LocaleListHelper {
    public static LocaleListWrapper getLocaleList(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListWrapper.fromLocaleList(configuration.getLocales());
        }
        return LocaleListWrapper.fromLocale(configuration.locale);
    }
}
