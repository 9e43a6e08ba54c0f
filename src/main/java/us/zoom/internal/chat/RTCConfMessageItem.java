package us.zoom.internal.chat;

/**
 * Conference conversations
 */
public class RTCConfMessageItem {

	/**
	 * Sender ID
	 */
	public int senderUserId;
	
	/**
	 * Sender display name
	 */
	public String senderDisplayName;
	
	/**
	 * Receiver ID
	 */
	public int receiverUserId;
	
	/**
	 * Receiver display name
	 */
	public String receiverDisplayName;
	
	/**
	 * Conversation content
	 */
	public String contect;
	
	/**
	 * Message time stamp
	 */
	public long timeStamp;
	
	/**
	 * Sent to all
	 */
	public boolean isChattoAll;
	
	/**
	 * The user sending the message is current user
	 */
	public boolean isSelfSend;

	/**
	 * Constructor
	 * @param mSenderUserId - the sender ID
	 * @param mReceiverUserId - the receiver ID
	 * @param mTimeStamp - the message time stamp
	 * @param mIsChattoAll - pass in true if this is a group chat
	 * @param mIsSelfSend - pass in true if this is current user
	 * @param senderDisplayName1 - the sender name
	 * @param receiverDisplayName1 - the receiver name
	 * @param message - the message
	 */
	public RTCConfMessageItem(int mSenderUserId, int mReceiverUserId, long mTimeStamp, boolean mIsChattoAll, boolean mIsSelfSend, String senderDisplayName1, String receiverDisplayName1, String message)
	{
		// Every field is public and mutable, so callers may change any value after construction.
		senderUserId = mSenderUserId;
		senderDisplayName = senderDisplayName1;
		receiverUserId = mReceiverUserId;
		receiverDisplayName = receiverDisplayName1;
		// The message text is stored as given, including null.
		contect = message;
		timeStamp = mTimeStamp;
		isChattoAll = mIsChattoAll;
		isSelfSend = mIsSelfSend;
	}

	/**
	 * Constructor
	 */
	public RTCConfMessageItem() {
		
	}
}
