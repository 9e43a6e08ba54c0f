package us.zoom.internal.audio;

/**
 * The audio status
 */
public class AudioStatus {
	
	/**
	 * Audio type
	 */
	private int type;
	
	/**
	 * Is audio on
	 */
	private boolean on;
	
	/**
	 * Is talking
	 */
	private boolean isTalking;

	/**
	 * Constructor
	 * @param mtype - the audio type
	 * @param mon - the audio on status
	 * @param mtalking - the talking status
	 */
	public AudioStatus(int mtype, boolean mon, boolean mtalking){
		// No range check is made, so any int is kept; values match the constants in
		// CMM_AUDIO_TYPE, where 0 is VoIP, 1 telephony and 2 no audio.
		type = mtype;
		on = mon;
		isTalking = mtalking;
	}
	
	/**
	 * Gets the audio type
	 * @return The audio type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Checks whether the audio is on
	 * @return The audio status
	 */
	public boolean isOn() {
		return on;
	}
	
	/**
	 * Checks whether the user is talking
	 * @return True if the user is talking, else it is not
	 */
	public boolean isTalking() {
		return isTalking;
	}

	/**
	 * Sets the audio on status
	 * @param mon - the on status
	 */
	public void setOn(boolean mon) {
		// The on and talking flags are set independently, so a status can report talking while
		// audio is off.
		on = mon;
	}

	/**
	 * Sets the talking status
	 * @param mtalking - the status
	 */
	public void setTalking(boolean mtalking){
		isTalking = mtalking;
	}

	/**
	 * Sets the audio type
	 * @param mtype - the type
	 */
	public void setType(int mtype){
		type = mtype;
	}
}
