package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A suspended computation that can be resumed with a result within its [context].
 */
public interface Continuation<in T> {
  public val context: CoroutineContext
  /**
   * Resumes the suspended computation with either a value or a failure.
   */
  public fun resumeWith(result: Result<T>)
}
