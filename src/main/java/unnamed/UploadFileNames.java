package unnamed;

import java.util.Locale;

/**
 * Names of the image files uploaded to a session's workboard.
 */
public class UploadFileNames {

    /**
     * One file per session and one-based page, e.g. "workboard_abc_page_2.jpg".
     */
    public static String forPage(String sessionId, int oneIndexedPage) {
        return String.format(Locale.US, "workboard_%s_page_%d.jpg", sessionId, oneIndexedPage);
    }
}
