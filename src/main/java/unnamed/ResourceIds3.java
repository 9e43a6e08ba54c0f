/*
 * Holds one int resource identifier, assigned once in a static initializer.
 */
package unnamed;

public final class ResourceIds3 {
  public static final int resourceId;
  static {
    resourceId = 2131363194;
  }
}
