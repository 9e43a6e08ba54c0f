/*
 * Declares what callers need from a chat messaging provider: plain or initLlp initialisation,
 * requesting a messaging context, tracking the current conversation, routing push-notification
 * extras, adding outbound messages and reading the unread total. Results come back as the nested
 * event objects or through ConversationCallback. Failures arrive as ServiceError subclasses
 * carrying one of the integer codes declared here. The tag that init and requestContext accept is
 * the same Object type the tagged events and errors are built with. isUninitialized, isReady and
 * didFailLastInitialization expose the provider's state.
 */
package unnamed;

import android.os.Bundle;

import com.obvono.common.data.MessagingContact;

import java.util.List;

public interface MessagingService {

	// Messaging Provider Error Codes
	int ERROR_CODE_GET_TOKEN = 1;
	/**
	 * Code 0 sits out of declared order. The values 0 to 10 are each used once, so a new code
	 * needs a value not yet taken.
	 */
	int ERROR_CODE_UNAUTHORIZED = 0;
	int ERROR_CODE_GET_CONTACTS = 2;
	int ERROR_CODE_PROVIDER_CLIENT_CREATE = 3;
	int ERROR_CODE_PROVIDER_CLIENT_CREATE_TIMEOUT = 4;
	int ERROR_CODE_PROVIDER_CLIENT_SYNC_TIMEOUT = 5;
	int ERROR_CODE_PROVIDER_CLIENT_ERROR_ON_INIT = 6;
	int ERROR_CODE_GET_CONTEXT_FAILED_INIT = 7;
	int ERROR_CODE_GET_CONTEXT_UNINITIALIZED = 8;
	int ERROR_CODE_GET_CONTEXT_UNKNOWN_STATE = 9;
	int ERROR_CODE_GET_LLP_CHANNEL = 10;

	void init(Object tag);

	void initLlp(Object tag, String myIdentity, String chatSid, String myName, List<MessagingContact> messagingContacts);

	boolean isUninitialized();

	void requestContext(Object tag);

	void clearCurrentConversationInfo();

	void setCurrentConversationInfo(ConversationInfo currentConversationInfo);

	boolean hasCurrentConversationInfo();

	ConversationInfo getCurrentConversationInfo();

	String messagingProviderNotificationIntentAction();

	boolean isNewMessagePushMessage(Bundle extras);

	boolean wasPushFromMessagingProvider(Bundle extras);

	boolean didFailLastInitialization();

	boolean isReady();

	void handlePushNotification(Bundle extras);

	void handlePushNotificationPostInit(Bundle data);

	void addOutboundMessageToConversation(String message, String conversationSid,  ConversationCallback callback);

	void setContextIsConversationScreenShowing(boolean isConversationScreenShowing);

	Integer getTotalUnreadCount();

	void unregisterPushToken(final String token, final MessageStatusListener messageStatusListener);

	void shutdownIfNeccessary();

	/**
	 * Receives the messaging state and the conversation in one call.
	 * addOutboundMessageToConversation is the only method here that takes this callback.
	 */
	interface ConversationCallback {
		void onResult(MessagingState chatContext, ChatChannel conversationId);
	}

	class Initialized extends BaseEvent {

		public Initialized(Object tag) {
			super(tag);
		}
	}

	/**
	 * Idle, Finished, ContextRequestedEvent, Deleted and UnreadCountEvent declare no fields of
	 * their own, so their class is what tells listeners what happened.
	 */
	class Idle extends BaseEvent { }

	class ContextAvailable extends BaseEvent {

		public final MessagingState messagingContext;

		public ContextAvailable(Object tag, MessagingState messagingContext) {
			super(tag);
			this.messagingContext = messagingContext;
		}
	}

	class Finished extends BaseEvent { }

	class ConversationSelected extends BaseEvent {
		public final ChatChannel conversation;

		public ConversationSelected(ChatChannel conversation) {
			this.conversation = conversation;
		}
	}

	/**
	 * isForLlp is a flag set by whoever raises the event. This event and ConversationSelected are
	 * built without a tag.
	 */
	class MessageReceived extends BaseEvent {
		public final ChatChannel conversation;
		public final MessageItem messageItem;
		public final boolean isForLlp;

		public MessageReceived(ChatChannel conversation, MessageItem messageItem, boolean isForLlp) {
			this.conversation = conversation;
			this.messageItem = messageItem;
			this.isForLlp = isForLlp;
		}
	}

	/**
	 * Getting the messaging context failed (codes ERROR_CODE_GET_CONTEXT_*).
	 */
	class RequestContextErrorEvent extends ServiceError {

		public RequestContextErrorEvent(Object tag, int errorCode, String errorMessage) {
			super(tag, errorCode, errorMessage);
		}
	}

	/**
	 * Someone asked for the messaging context; screens showing it reload.
	 */
	class ContextRequestedEvent extends BaseEvent { }

	/**
	 * The messages of a conversation were read on this device.
	 */
	class ReadStatusChanged extends BaseEvent {
		public final ChatChannel conversation;

		public ReadStatusChanged(ChatChannel conversation) {
			this.conversation = conversation;
		}
	}

	/**
	 * A conversation was deleted.
	 */
	class Deleted extends BaseEvent { }

	/**
	 * The total of unread messages changed.
	 */
	class UnreadCountEvent extends BaseEvent { }

	/**
	 * ProviderError and LlpError take the same tag, code and message as RequestContextErrorEvent,
	 * so only their class tells a listener which kind of failure it got.
	 */
	class ProviderError extends ServiceError {

		public ProviderError(Object tag, int errorCode, String errorMessage) {
			super(tag, errorCode, errorMessage);
		}
	}
	class LlpError extends ServiceError {

		public LlpError(final Object tag, final int errorCode, final String errorMessage) {
			super(tag, errorCode, errorMessage);
		}
	}
}
