/*
 * Holds one snapshot of video status flags and numeric readings; the constructor sets every field
 * and only getters follow, so a changed status needs a new instance.
 */
package us.zoom.internal.video;

public class CmmVideoStatus {

    private boolean isSource;
    private boolean isSending;
    private boolean isReceving;
    private long resolution;
    private long fps;
    private long bt;
    private int videoQuality;
    private int cam_fecc;

    /**
     * Arguments are stored as given with no checks, so any range or sign rule is up to the caller.
     */
    public CmmVideoStatus(boolean isSource, boolean isSending, boolean isReceving, long resolution, long fps, long bt, int videoQuality, int cam_fecc) {
        this.isSource = isSource;
        this.isSending = isSending;
        this.isReceving = isReceving;
        this.resolution = resolution;
        this.fps = fps;
        this.bt = bt;
        this.videoQuality = videoQuality;
        this.cam_fecc = cam_fecc;
    }

    public boolean getIsSource() {
        return isSource;
    }

    public boolean getIsSending() {
        return isSending;
    }

    public boolean getIsReceving() {
        return isReceving;
    }

    public long getResolution() {
        return resolution;
    }

    public long getFps() {
        return fps;
    }

    public long getBt() {
        return bt;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public int getCamFecc() {
        return cam_fecc;
    }
}
