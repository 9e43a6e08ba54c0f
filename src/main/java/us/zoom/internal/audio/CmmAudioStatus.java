/*
 * Holds one audio state (type, level, mute and talking flags) that is set once in the constructor
 * and only read afterwards, since the class has no setters.
 */
package us.zoom.internal.audio;

public class CmmAudioStatus {
    /**
     * Same codes as CMM_AUDIO_TYPE; the constructor stores audiotype as given without checking it
     * against them.
     */
    public static final int CMM_AUDIO_VOIP = 0;
    public static final int CMM_AUDIO_TELEPHONY = 1;
    public static final int CMM_AUDIO_NONE = 2;
    private long audiotype;
    private long level;
    private boolean isMuted;
    private boolean isTalking;

    public CmmAudioStatus(long audiotype, long level, boolean isMuted, boolean isTalking) {
        this.audiotype = audiotype;
        this.level = level;
        this.isMuted = isMuted;
        this.isTalking = isTalking;
    }

    public long getAudiotype() {
        return audiotype;
    }

    public long getLevel() {
        return level;
    }

    public boolean getIsMuted() {
        return isMuted;
    }

    public boolean getIsTalking() {
        return isTalking;
    }
}
