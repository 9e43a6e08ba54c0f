/*
 * Sums the counts added since a start time; stop returns that total with the elapsed milliseconds,
 * then resets both.
 */
package unnamed

class ElapsedCounter {
  private var count = 0
  private var startTimeUnixEpochMs: Long? = null

  fun increment(i: Int) {
    // If start was never called, the clock starts at the first increment.
    startTimeUnixEpochMs ?: start()
    count += i
  }

  fun stop(i: Int): Pair<Int, Long> {
    startTimeUnixEpochMs ?: start()
    increment(i)
    val elapsed = System.currentTimeMillis() - (startTimeUnixEpochMs ?: 0L)
    val ret = Pair(count, elapsed)
    startTimeUnixEpochMs = null
    count = 0
    return ret
  }

  fun start() {
    startTimeUnixEpochMs = System.currentTimeMillis()
    count = 0
  }
}
