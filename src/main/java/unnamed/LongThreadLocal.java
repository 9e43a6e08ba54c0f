/*
 * A ThreadLocal in which every thread starts with a boxed long of zero.
 */
package unnamed;

public final class LongThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      return 0L;
   }
}
