/*
 * Declares a sink for one raw video frame, given with its width, height, rotation code and format
 * code.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

public interface ZoomVideoSDKVideoSender {
    int ROTATION_ACTION_0 = 0;

    int ROTATION_ACTION_90 = 1;

    int ROTATION_ACTION_180 = 2;

    int ROTATION_ACTION_270 = 3;

    void sendVideoFrame(ByteBuffer imgBuffer, int width, int height, int rotation, int format);
  }
