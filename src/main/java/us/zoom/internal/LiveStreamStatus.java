/*
 * Numbers the live-stream states 0 through 5 as int constants, which are implicitly public static
 * final, so callers read them directly.
 */
package us.zoom.internal;

public interface LiveStreamStatus {
    final static int liveStreamStatus_None = 0;
    final static int liveStreamStatus_InProgress = 1;
    final static int liveStreamStatus_Connecting = 2;
    final static int liveStreamStatus_Start_Failed_Timeout = 3;
    final static int liveStreamStatus_Start_Failed = 4;
    final static int liveStreamStatus_Ended = 5;
}
