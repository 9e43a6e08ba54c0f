/*
 * Plugged into a GestureDetector, it turns a fling into a left or right swipe callback when the
 * motion is long enough, mostly horizontal and fast enough. Any other fling is left unhandled.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Tells a horizontal fling (a swipe) to its listener: right or left, by where it ended.
 */
class SwipeGestureListener(private val listener: SwipeListener) : GestureDetector.SimpleOnGestureListener() {

    interface SwipeListener {
        fun onSwipeRight(firstEvent: MotionEvent?, secondEvent: MotionEvent?)

        fun onSwipeLeft(firstEvent: MotionEvent?, secondEvent: MotionEvent?)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without the first event there is no start point, so the fling is not treated as a swipe.
        val start = e1 ?: return false
        val dx = e2.x - start.x
        // Trace: dx 150 px, dy 40 px at 300 px/s passes. dx 80 fails the distance check, and dx
        // 150 with dy 200 fails as mostly vertical.
        if (abs(dx) < SWIPE_DISTANCE || abs(dx) < abs(e2.y - start.y) || abs(velocityX) < SWIPE_VELOCITY) {
            return false
        }
        // Positive dx means right, since x grows to the right.
        if (dx > 0) listener.onSwipeRight(start, e2) else listener.onSwipeLeft(start, e2)
        return true
    }

    private companion object {
        /**
         * Both limits are raw pixels and pixels per second, not density-independent units, so the
         * same limit covers less physical distance on denser screens.
         */
        const val SWIPE_DISTANCE = 100
        const val SWIPE_VELOCITY = 100
    }
}
