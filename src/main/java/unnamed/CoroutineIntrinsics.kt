package unnamed

/**
 * Exposes the suspension marker through a static accessor.
 */
open class CoroutineIntrinsics : CoroutineIntrinsicsBase() {
    companion object {
        // Marker returned by a suspending call that did suspend.
        @JvmStatic
        fun coroutineSuspended(): Any = CoroutineSingletons.COROUTINE_SUSPENDED
    }
}
