/*
 * Binds an EventLoopBase to the fixed thread passed at construction.
 */
package unnamed

class ThreadElement(
    @JvmField val thread: Thread
) : EventLoopBase() {
    override fun loopThread(): Thread = thread
}
