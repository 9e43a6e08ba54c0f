/*
 * A CompletionListener that lets a thread block until any outcome arrives; success, failure and
 * cancellation all release the same one-shot latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingTaskListener implements CompletionListener {
   /**
    * Count of one: the first callback opens it for good, and later callbacks change nothing.
    */
   public final CountDownLatch latch = new CountDownLatch(1);

   public final void await() throws InterruptedException {
      this.latch.await();
   }

   @Override
   public final void onCanceled() {
      this.latch.countDown();
   }

   @Override
   public final void onFailure(Exception exception) {
      this.latch.countDown();
   }

   public final boolean awaitTimeout(long timeout, TimeUnit unit) throws InterruptedException {
      // Returns false if the time runs out before any callback fires, and true once one has.
      return this.latch.await(timeout, unit);
   }

   @Override
   public final void onSuccess(Object result) {
      this.latch.countDown();
   }

   public BlockingTaskListener(AwaitToken token) {
   }
}
