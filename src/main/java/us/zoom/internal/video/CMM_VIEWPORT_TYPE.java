package us.zoom.internal.video;

/**
 * Displaying video content type
 */
public interface CMM_VIEWPORT_TYPE {
  /**
   * Values a viewport can show: avatar, connecting state or live video.
   */
  int CMM_SHOW_AVATAR = 0;
  int CMM_SHOW_CONNECT = 1;
  int CMM_SHOW_VIDEO = 2;
}
