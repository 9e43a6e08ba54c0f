package unnamed

/**
 * Singleton whose string form is "kotlin.Unit".
 */
object VoidValue {
  /**
   * Returns the same text as Kotlin's Unit, so both print alike.
   */
  override fun toString(): String {
    return "kotlin.Unit"
  }
}
