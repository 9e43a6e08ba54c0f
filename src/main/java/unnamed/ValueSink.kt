/*
 * Declares a non-suspending accept and a suspending process, each taking Any?.
 */
package unnamed

interface ValueSink {
    fun accept(
        value: Any?
    )

    suspend fun process(
        previousValue: Any?
    )
}
