/*
 * A continuation step that maps a Continuation2 of one result type to a value of another, and may
 * throw IOException.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.io.IOException;

public interface Continuation3<TResult, TContinuationResult> {
   @RecentlyNonNull
   TContinuationResult then(@RecentlyNonNull Continuation2<TResult> task) throws IOException;
}
