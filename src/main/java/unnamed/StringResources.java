package unnamed;

import android.content.Context;

/**
 * Helper class for string resources.
 */
public class StringResources {
  public static String getColorString(Context context, int resourceId) {
    String rawString = context.getResources().getString(resourceId);
    return stripPrefix(rawString);
  }

  /**
   * Drops the first three characters of a nine-character string starting with '#'.
   */
  public static String stripPrefix(String rawString) {
    // Only the exact nine-character form starting with '#' is changed; for "#AARRGGBB" the result
    // is "RRGGBB". A null string throws.
    if (rawString.length() == 9 && rawString.startsWith("#")) {
      return rawString.substring(3);
    } else {
      return rawString;
    }
  }
}
