package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns a link a web screen follows into an intent when the link is not a web page: a link with
 * another scheme (an app store, a map, another app's own links) is handed to the app on the device
 * that opens it. Web pages (http, https) get no intent and stay in the web view; so does a link no
 * app on the device can open.
 */
public class CustomUriNavigationService {

    private final Context context;
    private final PrincipalService principalService;

    public CustomUriNavigationService(Context context, PrincipalService principalService) {
        this.context = context;
        this.principalService = principalService;
    }

    public Intent intentFor(String url) {
        if (url == null || UrlUtils.hasScheme(url, "http") || UrlUtils.hasScheme(url, "https")) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
