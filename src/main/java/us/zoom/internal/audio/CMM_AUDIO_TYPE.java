package us.zoom.internal.audio;

/**
 * The audio types
 */
public interface CMM_AUDIO_TYPE {

	/**
	 * Voice over IP
	 */
	int CMM_AUDIO_VOIP = 0;
	
	/**
	 * Telephony
	 */
	int CMM_AUDIO_TELEPHONY = 1;
	
	/**
	 * No audio
	 */
	int CMM_AUDIO_NONE = 2;
}
