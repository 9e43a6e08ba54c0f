/*
 * Lets callers suspend until ready with awaitReady, or check readiness without suspending.
 */
package unnamed

interface ReadyCheck {

    suspend fun awaitReady ()

    fun isReady(): Boolean

}
