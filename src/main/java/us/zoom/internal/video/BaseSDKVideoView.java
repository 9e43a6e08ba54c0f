package us.zoom.internal.video;

/**
 * Base view of zoom's video. The view hosts the SDK video renderer.
 */
public interface BaseSDKVideoView {
  /**
   * Queues the runnable to run later on the view's own thread; the renderer uses it to move GL
   * callbacks off the GL thread.
   */
  void postRun(Runnable runnable);
  void setSDKRenderMode(int mode);
}
