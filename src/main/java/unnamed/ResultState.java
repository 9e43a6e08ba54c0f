/*
 * A result state that is one of three kinds: success, in progress, or failure carrying a
 * Throwable. The first two are shared instances held as interface constants.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface ResultState {
   @SuppressLint("SyntheticAccessor")
   State.Success successState = new State.Success();

   @SuppressLint("SyntheticAccessor")
   State.InProgress inProgressState = new State.InProgress();

   public abstract static class State {
      /**
       * The Success and InProgress kinds carry no data, and each is identified by its toString
       * text.
       */
      public static final class Success extends ResultState.State {
         @Override
         public String toString() {
            return "SUCCESS";
         }
      }

      public static final class InProgress extends ResultState.State {
         @Override
         public String toString() {
            return "IN_PROGRESS";
         }
      }

      public static final class Failure extends ResultState.State {
         /**
          * Must be non-null, because toString calls getMessage on it.
          */
         public final Throwable cause;

         public Failure(Throwable cause) {
            this.cause = cause;
         }

         public Throwable getCause() {
            return this.cause;
         }

         @Override
         public String toString() {
            // A cause whose message is null formats as "FAILURE (null)".
            return String.format("FAILURE (%s)", this.cause.getMessage());
         }
      }
   }
}
