package us.zoom.sdk;

/**
 * Subscription and unsubscription interface for video or share video rendering.
 */

public interface ZoomVideoSDKVideoCanvas {
    /**
     * Subscribe to the rendering of the video or shared video.
     * @param canvas the view to render into
     * @param aspectMode the aspect mode of the view
     * @return 0 success other failed
     */
    public int subscribe(ZoomVideoSDKVideoView canvas, ZoomVideoSDKVideoAspect aspectMode);

    /**
     * Unsubscribe the view from the video or shared video.
     * @param canvas the view to unsubscribe
     * @return 0 success other failed
     */
    public int unSubscribe(ZoomVideoSDKVideoView canvas);
}
