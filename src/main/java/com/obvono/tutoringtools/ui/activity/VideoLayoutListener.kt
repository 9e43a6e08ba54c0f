/*
 * Positions the three LLP video containers once, after the first layout pass of rootView. It takes
 * the root's height in landscape or its width in portrait as the available length, and
 * transformCoordinates turns it into two y positions. The publisher view uses the first position
 * and both subscriber views use the second, with the secondary subscriber shifted right; a null
 * position falls back to 0.
 */
package com.obvono.tutoringtools.ui.activity

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.llp.controls.LlpVideoContainer
import androidx.core.util.Pair

class VideoLayoutListener(val rootView: ViewGroup,
                          val activity: LlpOnlineSessionActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first makes this run only for the first layout pass after it was
        // registered.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val publisherVideoMargin = activity.resources.getDimension(R.dimen.card_shadow_delta)
        val publisherVideoOffset = activity.resources.getDimension(R.dimen.circular_button_padding)
        val publisherVideoHeight = activity.resources.getDimension(R.dimen.llp_video_height)
        val availableHeightOrWidth: Float

        if (activity.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            availableHeightOrWidth = rootView.height.toFloat()
        } else {
            availableHeightOrWidth = rootView.width.toFloat()
        }

        val layoutPositions: Pair<Float?, Float?> = LlpOnlineSessionActivity.transformCoordinates(activity, publisherVideoOffset, publisherVideoHeight, availableHeightOrWidth)

        activity.findViewById<LlpVideoContainer>(R.id.publisherVideoView).x = publisherVideoMargin
        activity.findViewById<LlpVideoContainer>(R.id.publisherVideoView).y = layoutPositions.first ?: 0F

        activity.findViewById<LlpVideoContainer>(R.id.subscriberVideoView).x = publisherVideoMargin
        activity.findViewById<LlpVideoContainer>(R.id.subscriberVideoView).y = layoutPositions.second ?: 0F

        // Places the secondary subscriber beside the subscriber at the same y: with margin 2,
        // height 100 and offset 8, x becomes 110 against 2.
        activity.findViewById<LlpVideoContainer>(R.id.secondarySubscriberVideoView).x = publisherVideoMargin + publisherVideoHeight + publisherVideoOffset
        activity.findViewById<LlpVideoContainer>(R.id.secondarySubscriberVideoView).y = layoutPositions.second ?: 0F
    }
}
