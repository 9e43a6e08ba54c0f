package us.zoom.internal;

/**
 * VideoOption object used to personalize video options
 */
public class VideoOption {

    /**
     * Whether the local video is on.
     */
    public boolean localVideoOn = true;
}
