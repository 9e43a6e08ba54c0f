/*
 * Obtains the JVM's sun.misc.Unsafe instance once, by reflection, and reports whether it may be
 * used.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeAccess {
  /**
   * Any value of this system property, even an empty one, turns the feature off.
   */
  public static final boolean UNSAFE_DISABLED = System.getProperty("rx.unsafe-disable") != null;
  public static final sun.misc.Unsafe UNSAFE;
  static {
    sun.misc.Unsafe target = null;
    try {
      Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
      field.setAccessible(true);
      final Object value = field.get(null);
      if (value != null) {
        target = (sun.misc.Unsafe) value;
      }
    } catch (Throwable ex) {
      // Ignored
    }
    UNSAFE = target;
  }

  public static long objectFieldOffset(Class<?> clazz, String fieldName) {
    try {
      return UNSAFE.objectFieldOffset(clazz.getDeclaredField(fieldName));
    } catch (NoSuchFieldException ex) {
      InternalError ie = new InternalError();
      ie.initCause(ex);
      throw ie;
    }
  }

  /**
   * True only when the instance was found and the property is unset.
   */
  public static boolean isUnsafeAvailable() {
    return UNSAFE != null && !UNSAFE_DISABLED;
  }
}
